/*
 * Plain holder for one operator's id, service provider, operator code, count and logo, with a
 * getter and a setter per field.
 */
package lanrarix.com.vmrecharge.datasource;

import android.graphics.Bitmap;

public class Operator {
    /**
     * Fields are package-private, so datasource code can also set them without the setters;
     * nothing here checks or copies values.
     */
    int id;
    String service_provider;
    String operator_code;
    String count;
    Bitmap logo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getService_provider() {
        return service_provider;
    }

    public void setService_provider(String service_provider) {
        this.service_provider = service_provider;
    }

    public String getOperator_code() {
        return operator_code;
    }

    public void setOperator_code(String operator_code) {
        this.operator_code = operator_code;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }
}
