/*
 * Keeps a local SQLite record of purchases in one table and turns its rows back into PurchaseModel
 * objects for the lists the app shows. Callers share one helper from getInstance. Writes go
 * through insertPurchase, updatePurchase and updateComboPurchase, which take untyped lists whose
 * element positions map to columns. The read methods share one row-to-model mapping, with defaults
 * for columns that an older table may lack. insertPurchase first calls addMissingColumns once per
 * helper, so an older table gains the later columns before rows are written. The write methods
 * catch and print their exceptions, so a failed write never reaches the caller, and
 * getPurchaseCount copies whether any row exists into a preference flag.
 */
package com.alvorio.dailyhoroscope.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.phaseII.model.PurchaseModel;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class PurchaseHistoryDbHelper extends SQLiteOpenHelper {
    private final static String TABLE_NAME = "purchase_history";
    /**
     * Set by addMissingColumns once its column scan has run, so insertPurchase checks the schema
     * only once for this helper object.
     */
    public boolean columnsChecked = false;
    /**
     * Shared helper created by getInstance; the constructor is public, so other instances can
     * still be made directly.
     */
    public static PurchaseHistoryDbHelper instance;
    /**
     * Last context passed to the constructor or to getInstance; onUpgrade uses it for its
     * preference calls, and every getInstance call replaces it, even when the instance already
     * exists.
     */
    public static Context context;

    /**
     * Opens the database file "Purchase" at schema version 3 with the default cursor factory;
     * raising that number makes SQLiteOpenHelper call onUpgrade, which wipes the table.
     */
    public PurchaseHistoryDbHelper(Context mContext) {
        super(mContext, "Purchase", null, 3);
        context = mContext;
    }

    /**
     * Builds the helper on the first call from the application context, so the helper does not
     * keep the caller's context alive; later calls return the same object and only overwrite the
     * static context field, whatever context they pass.
     */
    public static PurchaseHistoryDbHelper getInstance(final Context mContext) {
        context = mContext;
        if (instance == null) {

            synchronized (DatabaseHandler.class) {
                instance = new PurchaseHistoryDbHelper(mContext.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * Runs only when the database file is first created, so the table gets every column at once
     * and addMissingColumns has nothing to add on a fresh install; of the methods here, only
     * findPurchasesByUser reads reportLanguage.
     */
    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_id TEXT," +
                "user_name TEXT," +
                "user_dob TEXT," +
                "report_path TEXT," +
                "order_id TEXT," +
                "product_type TEXT," +
                "purchase_amount TEXT," +
                "purchase_status TEXT," +
                "purchase_date TEXT," +
                "product_name TEXT," +
                "date_desc TEXT," +
                "reportLanguage TEXT," +
                "profile_data TEXT," +
                "purchase_currency TEXT," +
                "purchase_platform TEXT," +
                "purchase_email TEXT," +
                "purchase_combo_orderid TEXT)");
    }

    /**
     * Runs when the stored version is lower than 3: the table is dropped and rebuilt empty, so
     * every stored purchase is lost, not migrated.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "user_id TEXT," +
                "user_name TEXT," +
                "user_dob TEXT," +
                "report_path TEXT," +
                "order_id TEXT," +
                "product_type TEXT," +
                "purchase_amount TEXT," +
                "purchase_status TEXT," +
                "purchase_date TEXT," +
                "product_name TEXT," +
                "date_desc TEXT," +
                "reportLanguage TEXT," +
                "profile_data TEXT," +
                "purchase_currency TEXT," +
                "purchase_platform TEXT," +
                "purchase_email TEXT," +
                "purchase_combo_orderid TEXT)");

        // Both preference entries are removed in the same step as the table wipe, using the static
        // context set by the constructor or getInstance.
        SharedPreferenceMethods.removeBoolean(context, "isUniqueConstraintRemoved");
        SharedPreferenceMethods.removeSharedPreference(context, "purchase_updated_date");
    }

    /**
     * The SELECT * cursor is used only to learn the current column names. getColumnIndex returns
     * -1 for a column the table lacks, and each missing one of the four later columns is added
     * with ALTER TABLE, which SQLite appends at the end of the column list. The cursor keeps the
     * column set from before the ALTERs, which is what the checks compare against. Any exception
     * is printed and swallowed.
     */
    public final void addMissingColumns(SQLiteDatabase sqLiteDatabase) {
        try {
            Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM " + TABLE_NAME, null);
            int indexCurrency = cursor.getColumnIndex("purchase_currency");
            // Set right after the query succeeds, so insertPurchase will not call this again on
            // this helper even if an ALTER below throws; if the query itself throws, the flag
            // stays false and the next insert tries again.
            columnsChecked = true;
            if (indexCurrency == -1) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN purchase_currency string;");
            }
            if (cursor.getColumnIndex("purchase_platform") == -1) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN purchase_platform string;");
            }
            if (cursor.getColumnIndex("purchase_email") == -1) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN purchase_email string;");
            }
            if (cursor.getColumnIndex("purchase_combo_orderid") == -1) {
                sqLiteDatabase.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN purchase_combo_orderid string;");
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stored rows for one order id and product type. purchaseArrayList must hold
     * seven Strings in this order: report path, order id, product type, status, profile data JSON,
     * currency, product name. When no row matches, nothing is inserted. The cursor is read before
     * the transaction begins, and every write happens inside it.
     */
    public final void updatePurchase(ArrayList purchaseArrayList, String order_id, String product_type) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE order_id = ? AND product_type = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{order_id, product_type});
            sqLiteDatabase.beginTransaction();
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // The query already filtered on product_type, so this check passes for
                        // each row it returns.
                        String prdType = cursor.getString(cursor.getColumnIndex("product_type"));
                        if (prdType.equals(product_type)) {
                            String profileData = cursor.getString(cursor.getColumnIndex("profile_data"));
                            String updatedProfileData = (String) purchaseArrayList.get(4);
                            // The row is overwritten without comparing profiles when the product
                            // type is CU or SM, or when the stored or the new profile data is null
                            // or empty. Otherwise both must parse as JSON and are compared below.
                            // Example: type "CU" always updates; type "XY" with a stored ""
                            // updates; type "XY" with both profiles non-empty takes the JSON path.
                            if (product_type.equals("CU") || (product_type.equals("SM") || (profileData == null || profileData.equals("")) || (updatedProfileData == null || updatedProfileData.equals("")))) {
                                ContentValues purchaseValues = new ContentValues();
                                purchaseValues.put("report_path", (String) purchaseArrayList.get(0));
                                purchaseValues.put("order_id", (String) purchaseArrayList.get(1));
                                purchaseValues.put("product_type", (String) purchaseArrayList.get(2));
                                purchaseValues.put("purchase_status", (String) purchaseArrayList.get(3));
                                purchaseValues.put("profile_data", (String) purchaseArrayList.get(4));
                                purchaseValues.put("purchase_currency", (String) purchaseArrayList.get(5));
                                purchaseValues.put("product_name", (String) purchaseArrayList.get(6));
                                // This WHERE matches every row of the order and product type, so
                                // one pass writes all of them, and each later pass writes the same
                                // values again.
                                sqLiteDatabase.update(TABLE_NAME, purchaseValues,"order_id = ? AND product_type = ?", new String[] {String.valueOf(order_id),product_type });
                            } else {
                                // A JSONException from parsing, or from getString on a missing
                                // key, goes to the outer catch; that ends the loop, so the
                                // remaining rows are not visited.
                                JSONObject old_json = new JSONObject(profileData);
                                JSONObject new_json = new JSONObject(updatedProfileData);
                                // The row is written only when name, gender, dob, tob and
                                // place_name all match between the stored and new profiles.
                                // Example: both hold name "A", gender "F", the same dob and tob,
                                // and place_name "X" but differ in another key, so the update
                                // runs; if dob differs, the stored row is left unchanged.
                                if (old_json.getString("name").equals(new_json.getString("name")) && (old_json.getString("gender").equals(new_json.getString("gender")) && (old_json.getString("dob").equals(new_json.getString("dob")) && (old_json.getString("tob").equals(new_json.getString("tob")) && old_json.getString("place_name").equals(new_json.getString("place_name")))))) {
                                    ContentValues purchaseValues = new ContentValues();
                                    purchaseValues.put("report_path", (String) purchaseArrayList.get(0));
                                    purchaseValues.put("order_id", (String) purchaseArrayList.get(1));
                                    purchaseValues.put("product_type", (String) purchaseArrayList.get(2));
                                    purchaseValues.put("purchase_status", (String) purchaseArrayList.get(3));
                                    purchaseValues.put("profile_data", (String) purchaseArrayList.get(4));
                                    purchaseValues.put("purchase_currency", (String) purchaseArrayList.get(5));
                                    purchaseValues.put("product_name", (String) purchaseArrayList.get(6));
                                    // Besides order and product type, this WHERE also matches on
                                    // the new profile string itself, compared as text with the
                                    // stored profile_data column.
                                    sqLiteDatabase.update(TABLE_NAME, purchaseValues,"profile_data = ? AND order_id = ? AND product_type = ?", new String[] {(String) purchaseArrayList.get(4),String.valueOf(order_id),product_type });
                                }
                            }
                        }
                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            // Commits the updates; this is reached only if nothing above threw.
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the combo order id, report path and user name (list elements 0, 1 and 2, all Strings)
     * on every row with the given order id and product type. The cursor only decides whether to
     * write: for n matching rows the same UPDATE runs n times with identical values, and with no
     * match nothing changes.
     */
    public final void updateComboPurchase(ArrayList purchaseArrayList, String order_id, String product_type) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            String SELECT_QUERY = "SELECT * FROM " + TABLE_NAME + " WHERE order_id = ? AND product_type = ?";
            Cursor cursor = sqLiteDatabase.rawQuery(SELECT_QUERY, new String[]{order_id, product_type});
            sqLiteDatabase.beginTransaction();
            if (cursor != null && cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                            ContentValues purchaseValues = new ContentValues();
                            purchaseValues.put("purchase_combo_orderid", (String) purchaseArrayList.get(0));
                            purchaseValues.put("report_path", (String) purchaseArrayList.get(1));
                            purchaseValues.put("user_name", (String) purchaseArrayList.get(2));
                            sqLiteDatabase.update(TABLE_NAME, purchaseValues,"order_id = ? AND product_type = ?", new String[] {String.valueOf(order_id),product_type });

                    } while (cursor.moveToNext());
                }
            }
            if (cursor != null) {
                cursor.close();
            }
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row from a list of 16 entries in column order: user id, user name, dob, report
     * path, order id, product type, amount, status, purchase date, product name, date_desc,
     * profile data, currency, platform, email, combo order id. These positions differ from those
     * updatePurchase and updateComboPurchase expect for their lists.
     */
    public final void insertPurchase(ArrayList purchaseArrayList) {
        try {
            SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
            // Runs before the first insert on this helper so an older table has the four later
            // columns named in the INSERT; without them, compiling the statement would fail.
            if (!columnsChecked) {
                addMissingColumns(sqLiteDatabase);
            }
            sqLiteDatabase.beginTransaction();
            SQLiteStatement stmt = sqLiteDatabase.compileStatement("INSERT OR REPLACE INTO " +
                    TABLE_NAME + " (user_id,user_name,user_dob,report_path,order_id," +
                    "product_type,purchase_amount,purchase_status,purchase_date,product_name,date_desc,profile_data,purchase_currency,purchase_platform,purchase_email,purchase_combo_orderid) VALUES " +
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            // Entries 0 to 6 are bound as given with no null check. A null entry makes bindString
            // throw and a non-String entry fails the cast; either way the exception is printed and
            // no row is written.
            stmt.bindString(1, (String) purchaseArrayList.get(0));
            stmt.bindString(2, (String) purchaseArrayList.get(1));
            stmt.bindString(3, (String) purchaseArrayList.get(2));
            stmt.bindString(4, (String) purchaseArrayList.get(3));
            stmt.bindString(5, (String) purchaseArrayList.get(4));
            stmt.bindString(6, (String) purchaseArrayList.get(5));
            stmt.bindString(7, (String) purchaseArrayList.get(6));
            // Entries 7 to 15 may be null and are then stored as the empty string. Example: a null
            // platform is stored as "", and the readers return "" for it; the "app" default
            // applies only when the column itself is missing.
            stmt.bindString(8,  purchaseArrayList.get(7) == null ? "":(String) purchaseArrayList.get(7));
            stmt.bindString(9,  purchaseArrayList.get(8) == null ? "":(String) purchaseArrayList.get(8));
            stmt.bindString(10,  purchaseArrayList.get(9) == null ? "":(String) purchaseArrayList.get(9));
            stmt.bindString(11,  purchaseArrayList.get(10) == null ? "":(String) purchaseArrayList.get(10));
            stmt.bindString(12,  purchaseArrayList.get(11) == null ? "":(String) purchaseArrayList.get(11));
            stmt.bindString(13,  purchaseArrayList.get(12) == null ? "":(String) purchaseArrayList.get(12));
            stmt.bindString(14,  purchaseArrayList.get(13) == null ? "":(String) purchaseArrayList.get(13));
            stmt.bindString(15,  purchaseArrayList.get(14) == null ? "":(String) purchaseArrayList.get(14));
            stmt.bindString(16,  purchaseArrayList.get(15) == null ? "":(String) purchaseArrayList.get(15));
            stmt.execute();
            stmt.clearBindings();
            sqLiteDatabase.setTransactionSuccessful();
            sqLiteDatabase.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns up to 50 rows as PurchaseModel objects, highest date_desc first. Because date_desc
     * is TEXT, the order comes from string comparison. The email argument is used only as the
     * fallback for a table without a purchase_email column, and an empty table gives an empty
     * list, not null.
     */
    public final ArrayList getRecentPurchases(String email) {
        ArrayList<PurchaseModel> purchasedReportArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + "date_desc" + " DESC  LIMIT 50";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                    String user_dob = cursor.getString(cursor.getColumnIndex("user_dob"));
                    String report_path = cursor.getString(cursor.getColumnIndex("report_path"));
                    String order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    String purchase_amount = cursor.getString(cursor.getColumnIndex("purchase_amount"));
                    String purchase_status = cursor.getString(cursor.getColumnIndex("purchase_status"));
                    String purchase_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String chart_profile_data = cursor.getString(cursor.getColumnIndex("profile_data"));
                    String purchase_currency = cursor.getString(cursor.getColumnIndex("purchase_currency"));

                    // The platform, email and combo columns can be missing from a table that
                    // addMissingColumns has not yet altered; "app", the caller's email and "" are
                    // then used. If a column exists but holds NULL, getString returns null and
                    // that null is passed on.
                    int index = cursor.getColumnIndex("purchase_platform");
                    String purchase_platform = "app";
                    if(index!=-1){
                        purchase_platform =  cursor.getString(index);
                    }
                    int index_email = cursor.getColumnIndex("purchase_email");
                    String purchase_email = email;
                    if(index_email!=-1){
                        purchase_email = cursor.getString(index_email);
                    }

                    int index_combo = cursor.getColumnIndex("purchase_combo_orderid");
                    String purchase_combo_orderid = "";
                    if(index_combo!=-1){
                        purchase_combo_orderid = cursor.getString(index_combo);
                    }

                    purchasedReportArrayList.add(
                            new PurchaseModel(user_name, report_path, order_id, user_id,
                                    product_type, purchase_date, purchase_status,
                                    purchase_amount, user_dob,
                                    product_name,chart_profile_data,purchase_currency,purchase_platform,purchase_email,purchase_combo_orderid)
                    );
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return purchasedReportArrayList;
    }

    /**
     * Uses the same row mapping and fallbacks as getRecentPurchases but returns every row, still
     * ordered by date_desc as text, highest first.
     */
    public final ArrayList getAllPurchases(String email) {
        ArrayList<PurchaseModel> purchasedReportArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY " + "date_desc" + " DESC";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                    String user_dob = cursor.getString(cursor.getColumnIndex("user_dob"));
                    String report_path = cursor.getString(cursor.getColumnIndex("report_path"));
                    String order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    String purchase_amount = cursor.getString(cursor.getColumnIndex("purchase_amount"));
                    String purchase_status = cursor.getString(cursor.getColumnIndex("purchase_status"));
                    String purchase_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String profile_data = cursor.getString(cursor.getColumnIndex("profile_data"));
                    String purchase_currency = cursor.getString(cursor.getColumnIndex("purchase_currency"));
                    int index = cursor.getColumnIndex("purchase_platform");
                    String purchase_platform = "app";
                    if(index!=-1){
                     purchase_platform =  cursor.getString(index);
                    }
                    int index_email = cursor.getColumnIndex("purchase_email");
                    String purchase_email = email;
                    if(index_email!=-1){
                        purchase_email = cursor.getString(index_email);
                    }

                    int index_combo = cursor.getColumnIndex("purchase_combo_orderid");
                    String purchase_combo_orderid = "";
                    if(index_combo!=-1){
                        purchase_combo_orderid = cursor.getString(index_combo);
                    }

                    purchasedReportArrayList.add(
                            new PurchaseModel(user_name, report_path, order_id, user_id,
                                    product_type, purchase_date, purchase_status,
                                    purchase_amount, user_dob,
                                    product_name,profile_data,purchase_currency,purchase_platform,purchase_email,purchase_combo_orderid)
                    );
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return purchasedReportArrayList;
    }

    /**
     * Returns at most 50 rows for one order id, highest date_desc first. String.valueOf turns a
     * null order_id into the text "null", which is then matched literally.
     */
    public final ArrayList getPurchasesByOrderId(String order_id, String email) {
        ArrayList<PurchaseModel> purchasedReportArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE order_id = ?" + " ORDER BY " + "date_desc" + " DESC  LIMIT 50";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(order_id)});
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                    String user_dob = cursor.getString(cursor.getColumnIndex("user_dob"));
                    String report_path = cursor.getString(cursor.getColumnIndex("report_path"));
                    String odr_id = cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    String purchase_amount = cursor.getString(cursor.getColumnIndex("purchase_amount"));
                    String purchase_status = cursor.getString(cursor.getColumnIndex("purchase_status"));
                    String purchase_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String profile_data = cursor.getString(cursor.getColumnIndex("profile_data"));
                    String purchase_currency = cursor.getString(cursor.getColumnIndex("purchase_currency"));
                    int index = cursor.getColumnIndex("purchase_platform");
                    String purchase_platform = "app";
                    if(index!=-1){
                        purchase_platform =  cursor.getString(index);
                    }
                    int index_email = cursor.getColumnIndex("purchase_email");
                    String purchase_email = email;
                    if(index_email!=-1){
                        purchase_email = cursor.getString(index_email);
                    }

                    int index_combo = cursor.getColumnIndex("purchase_combo_orderid");
                    String purchase_combo_orderid = "";
                    if(index_combo!=-1){
                        purchase_combo_orderid = cursor.getString(index_combo);
                    }
                    purchasedReportArrayList.add(
                            new PurchaseModel(user_name, report_path, odr_id, user_id,
                                    product_type, purchase_date, purchase_status,
                                    purchase_amount, user_dob,
                                    product_name,profile_data,purchase_currency,purchase_platform,purchase_email,purchase_combo_orderid)
                    );
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return purchasedReportArrayList;
    }

    /**
     * Selects rows whose report_path is exactly the empty string, at most 50, highest date_desc
     * first; in SQL a NULL report_path does not equal '', so such rows are not returned.
     */
    public final ArrayList getPurchasesWithoutReport(String email) {
        ArrayList<PurchaseModel> purchasedReportArrayList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " WHERE " + "report_path" + " = ''" + " ORDER BY " + "date_desc" + " DESC  LIMIT 50";
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    String user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                    String user_name = cursor.getString(cursor.getColumnIndex("user_name"));
                    String user_dob = cursor.getString(cursor.getColumnIndex("user_dob"));
                    String report_path = cursor.getString(cursor.getColumnIndex("report_path"));
                    String order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                    String product_type = cursor.getString(cursor.getColumnIndex("product_type"));
                    String purchase_amount = cursor.getString(cursor.getColumnIndex("purchase_amount"));
                    String purchase_status = cursor.getString(cursor.getColumnIndex("purchase_status"));
                    String purchase_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                    String product_name = cursor.getString(cursor.getColumnIndex("product_name"));
                    String profile_data = cursor.getString(cursor.getColumnIndex("profile_data"));
                    String purchase_currency = cursor.getString(cursor.getColumnIndex("purchase_currency"));
                    int index = cursor.getColumnIndex("purchase_platform");
                    String purchase_platform = "app";
                    if(index!=-1){
                        purchase_platform =  cursor.getString(index);
                    }
                    int index_email = cursor.getColumnIndex("purchase_email");
                    String purchase_email = email;
                    if(index_email!=-1){
                        purchase_email = cursor.getString(index_email);
                    }

                    int index_combo = cursor.getColumnIndex("purchase_combo_orderid");
                    String purchase_combo_orderid = "";
                    if(index_combo!=-1){
                        purchase_combo_orderid = cursor.getString(index_combo);
                    }
                    purchasedReportArrayList.add(
                            new PurchaseModel(user_name, report_path, order_id, user_id,
                                    product_type, purchase_date, purchase_status,
                                    purchase_amount, user_dob,
                                    product_name,profile_data,purchase_currency,purchase_platform,purchase_email,purchase_combo_orderid)
                    );
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return purchasedReportArrayList;
    }

    /**
     * Flattens the whole table into one string. Each column value except the id is followed by
     * "|||", and each row ends with "\n===============\n". Example: a row (7, "u1", "Ann", …)
     * gives "u1|||Ann|||…", and a NULL value appears as "null" through string concatenation.
     * Values follow the table's own column order, so in an altered table the columns added by
     * addMissingColumns come last. An empty table gives "".
     */
    public final String dumpPurchases() {
        String backup = "";
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    int count = cursor.getColumnCount();
                    // column 0 is the autoincrement id and is left out
                    for (int i = 1; i < count; i++) {
                        backup = backup + cursor.getString(i) + "|||";
                    }
                    backup = backup + "\n===============\n";
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return backup;
    }

    /**
     * Counts rows by loading all of them into a cursor; a failed query is ignored and counts as
     * zero. The parameter context, not the static field, is used for the preference.
     */
    public final int getPurchaseCount(Context context) {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        int count = 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = sqLiteDatabase.rawQuery(selectQuery, null);
            if (cursor != null && cursor.getCount() > 0) {
                count = cursor.getCount();
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // "caPurchaseCount" becomes "1" once any row exists. With zero rows it is set to "0" only
        // if it is not already "1", so once set it stays "1". Example: 3 rows give "1"; after a
        // wipe, 0 rows leave it at "1".
        if (count > 0) {
            SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "1");
        } else {
            if (!SharedPreferenceMethods.getFromSharedPreference(context, "caPurchaseCount").equals("1")) {
                SharedPreferenceMethods.setToSharedPreference(context, "caPurchaseCount", "0");
            }
        }
        return count;
    }

    /**
     * Looks up purchases from a list where element 0 is the user name, 1 the dob, 2 the product
     * type and 3 a date string. When isPaymentFailure is not 1, rows must match name, dob and
     * product type exactly. When it is 1, only product type is queried, and rows are kept when
     * StaticMethods.formattedDate of their purchase_date equals element 3. The returned models
     * carry only name, order id, product type, dob and profile data.
     */
    public final ArrayList findPurchasesByUser(List paymentStatus, int isPaymentFailure, Context context) {
        ArrayList<PurchaseModel> purchasedReportArrayList = new ArrayList<>();
        String query = "";
        String[] queryArgs;
        String username = "";
        String userdob = "";
        String order_id = "";
        String product = "";
        String profileData = "";
        Cursor cursor = null;
        try {
            if (isPaymentFailure != 1) {
                query = "SELECT * FROM " + TABLE_NAME + " WHERE user_name = ?" + " AND user_dob = ?" + " AND product_type = ?";
                // String.valueOf on a null element yields "null", so a null name matches only rows
                // storing that literal text; a list with fewer than three entries throws here and
                // is reported by the outer catch.
                queryArgs = new String[]{String.valueOf((String) paymentStatus.get(0)), String.valueOf((String) paymentStatus.get(1)), String.valueOf((String) paymentStatus.get(2))};
            } else {
                query = "SELECT * FROM " + TABLE_NAME + " WHERE product_type = ?";
                queryArgs = new String[]{String.valueOf((String) paymentStatus.get(2))};
            }
            SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
            cursor = sqLiteDatabase.rawQuery(query, queryArgs);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    // a row that cannot be read is skipped
                    try {
                        if (isPaymentFailure != 1) {
                            username = cursor.getString(cursor.getColumnIndex("user_name"));
                            userdob = cursor.getString(cursor.getColumnIndex("user_dob"));
                            order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                            product = cursor.getString(cursor.getColumnIndex("product_type"));
                            profileData = cursor.getString(cursor.getColumnIndex("profile_data"));
                            // The reportLanguage value is read and discarded; the row is added
                            // only if that read succeeds, otherwise the inner catch drops the row.
                            cursor.getString(cursor.getColumnIndex("reportLanguage"));
                            purchasedReportArrayList.add(new PurchaseModel(username, order_id, product, userdob, profileData));
                        } else {
                            String date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                            // Element 3 is read only on this path, so the list needs four entries
                            // when isPaymentFailure is 1; the formatted date is compared by String
                            // equals against that element.
                            if (StaticMethods.formattedDate(date).equals(paymentStatus.get(3))) {
                                username = cursor.getString(cursor.getColumnIndex("user_name"));
                                userdob = cursor.getString(cursor.getColumnIndex("user_dob"));
                                order_id = cursor.getString(cursor.getColumnIndex("order_id"));
                                product = cursor.getString(cursor.getColumnIndex("product_type"));
                                profileData = cursor.getString(cursor.getColumnIndex("profile_data"));
                                cursor.getString(cursor.getColumnIndex("reportLanguage"));
                                purchasedReportArrayList.add(new PurchaseModel(username, order_id, product, userdob, profileData));
                            }
                        }
                    } catch (Exception ignored) {
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // Failures outside a single row, such as the query itself, are sent to the event
            // tracker tagged with the table name, and the rows gathered so far are still returned.
            MoEngageEventTracker.setDBExceptionTracking(context, TABLE_NAME, "" + e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return purchasedReportArrayList;
    }
}
