/*
 * Plain holder for one user's name, email, mobile, ref_code, username and balance, each a String
 * with its own getter and setter.
 */
package lanrarix.com.vmrecharge.datasource;

public class User {
    String name;
    String email;
    String mobile;
    String ref_code;
    String username;
    /**
     * Kept as text; MyUserRecyclerViewAdapter prints it after "Balance : ₹ " without parsing, so
     * whatever format the source gives is shown as is.
     */
    String balance;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRef_code() {
        return ref_code;
    }

    public void setRef_code(String ref_code) {
        this.ref_code = ref_code;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
