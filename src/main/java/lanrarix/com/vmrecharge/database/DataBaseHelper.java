/*
 * Keeps mobile-operator records in a local SQLite table. Each row holds a provider name, an
 * operator code, an optional PNG logo stored as a blob, and a text count used to group rows.
 * SQLiteOpenHelper calls onCreate the first time the database opens and onUpgrade when the version
 * changes. addOperator writes an Operator; getOperators and getAllOperators read rows back into
 * Operator objects and turn the blob into a Bitmap. updateOperator and deleteOperator find rows by
 * id. The readers use column positions 0 to 4, so the column order in the create statement must
 * stay as it is.
 */
package lanrarix.com.vmrecharge.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import lanrarix.com.vmrecharge.datasource.Operator;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME="database_magicmoney";
    private static final String TABLE_OPERATORS="OPERATORS";
    private static final String TABLE_USER="user";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade, which drops the operators table
     * and every row in it.
     */
    private static int DATABASE_VERSION=1;
    private static final String KEY_SP="service_provider";
    private static final String KEY_OC="operator_code";
    private static final String KEY_ID="id";
    private static final String KEY_COUNT="count";
    private static final String KEY_NAME="name";
    private static final String KEY_MOBILE="mobile";
    private static final String KEY_IMAGE="image";
    private static final String KEY_REFERENCEID="refid";
    private static final String KEY_ADDRESS="address";

    public DataBaseHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        // The columns are id, service_provider, operator_code, image and count. The readers depend
        // on this order through cursor indexes 0 to 4. id is an INTEGER PRIMARY KEY, so SQLite
        // assigns it when an insert leaves it out.
        String createtable="CREATE TABLE " +TABLE_OPERATORS + "("+ KEY_ID+" INTEGER PRIMARY KEY,"+ KEY_SP+" TEXT,"+ KEY_OC+" TEXT,"+ KEY_IMAGE+" BLOB,"+ KEY_COUNT+" TEXT)";
        db.execSQL(createtable);
        Log.d("database::","created");
    }

    //upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
        // Dropping the table loses all stored operators. They are only back once callers insert
        // them again through addOperator.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_OPERATORS);
        //create table again
        onCreate(db);
    }

    private static final String KEY_UID="id";


    //adding new operator
    public void addOperator(Operator operator)
    {
        SQLiteDatabase db=this.getWritableDatabase();

        // With no logo the stream stays empty, so byteimage has length 0 and the image column is
        // skipped below. The column is then stored as NULL, and the readers turn NULL back into a
        // null logo. PNG is lossless, so the quality argument 100 has no effect.
        ByteArrayOutputStream objectByteOutputStream = new ByteArrayOutputStream();
        if(operator.getLogo()!=null)
            operator.getLogo().compress(Bitmap.CompressFormat.PNG,100,objectByteOutputStream);
        byte[] byteimage=objectByteOutputStream.toByteArray();

        ContentValues values = new ContentValues();
        values.put(KEY_SP,operator.getService_provider());
        values.put(KEY_OC,operator.getOperator_code());
        if(byteimage.length>0)
            values.put(KEY_IMAGE,byteimage);
        values.put(KEY_COUNT,operator.getCount());
        Log.d("sp",operator.getService_provider());
        Log.d("oc",operator.getOperator_code());
        // The id is never put into values, so SQLite gives the new row its own id. Adding the same
        // operator twice therefore creates two rows. The row id or -1 that insert returns is not
        // used.
        db.insert(TABLE_OPERATORS, null, values);
        db.close();
        Log.d("inserted","yes");
        Log.d("----","----");
    }

    //getting operators by count
    public ArrayList<Operator> getOperators(String count){
        SQLiteDatabase db=this.getReadableDatabase();

        ArrayList<Operator>operators=new ArrayList<Operator>();
        // count is matched as text against the TEXT column, so "7" matches only rows stored with
        // exactly "7". No match gives an empty list.
        String query = "SELECT * FROM OPERATORS WHERE count=?";
        Cursor cursor=db.rawQuery(query,new String[]{String.valueOf(count)});

        if(cursor!=null)
            cursor.moveToFirst();

        // The loop body runs only if at least one row exists. Only columns 0 to 3 are copied, so
        // setCount is never called on these Operators.
        if(cursor.moveToFirst())
            do{
                Operator operator=new Operator();
                // The integer id is read as a string and parsed back into an int.
                operator.setId(Integer.parseInt(cursor.getString(0)));
                operator.setService_provider(cursor.getString(1));
                operator.setOperator_code(cursor.getString(2));
                byte[] image =cursor.getBlob(3);
                // A NULL blob gives a null Bitmap, which skips decoding bytes that do not exist.
                Bitmap bmp= image==null?null:BitmapFactory.decodeByteArray(image, 0, image.length);
                operator.setLogo(bmp);

                // Adding operator to list
                operators.add(operator);
            }while (cursor.moveToNext());
        cursor.close();

        return operators;

    }

    public ArrayList<Operator> getAllOperators() {
        ArrayList<Operator> operators = new ArrayList<Operator>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_OPERATORS;

        // Every row is returned in the order SQLite gives. Unlike getOperators, column 4 is also
        // copied, so each Operator carries its count.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Operator operator = new Operator();
                operator.setId(Integer.parseInt(cursor.getString(0)));
                operator.setService_provider(cursor.getString(1));
                operator.setOperator_code(cursor.getString(2));
                byte[] image =cursor.getBlob(3);
                Bitmap bmp= image==null?null:BitmapFactory.decodeByteArray(image, 0, image.length);
                operator.setLogo(bmp);
                operator.setCount(cursor.getString(4));
                // Adding operator to list
                operators.add(operator);
            } while (cursor.moveToNext());
        }

        cursor.close();
        // return operator list
        return operators;
    }

    /**
     * Only provider and operator code are written, so the logo and count stay unchanged. The
     * return value is the number of rows changed, which is 0 when no row has the Operator's id.
     */
    public int updateOperator(Operator operator) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SP, operator.getService_provider());
        values.put(KEY_OC, operator.getOperator_code());

        // updating row
        return db.update(TABLE_OPERATORS, values, KEY_ID + " = ?",new String[] { String.valueOf(operator.getId()) });
    }

    // Deleting single operator
    public void deleteOperator(Operator operator) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Only the Operator's id is used to match. Deleting an id that is not present changes
        // nothing.
        db.delete(TABLE_OPERATORS, KEY_ID + " = ?",
                new String[]{String.valueOf(operator.getId())});
        db.close();
    }

    // Getting operators Count
    public int getOperatorsCount() {
        // The count comes from the number of rows in the cursor, so an empty table gives 0.
        String countQuery = "SELECT  * FROM " + TABLE_OPERATORS;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

}
