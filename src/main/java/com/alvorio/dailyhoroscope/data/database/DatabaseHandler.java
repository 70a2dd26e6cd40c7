/*
 * Keeps the app's local SQLite store behind one shared helper: saved and temporary birth profiles,
 * cached daily and Sookshma Prana predictions, astrologer listings, purchased reports, couple
 * pairs, product languages, and two parallel price-bearing carts (the cart table and the
 * call-center table). Callers reach the helper through getInstance, and its constructor runs
 * onCreate directly, so every table in onCreate exists before the first query. The add methods for
 * users, cart and call-center rows check their table again, and the user and cart paths also add
 * missing columns through ALTER TABLE. Most writes run in explicit transactions. The cart price
 * methods read the current rows, recompute each amount and write it back by row id. Prediction
 * readers return JSON array strings built from stored JSON, with an error object where data is
 * absent.
 */
package com.alvorio.dailyhoroscope.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.alvorio.dailyhoroscope.data.preference.SharedPreferenceMethods;
import com.alvorio.dailyhoroscope.model.CartDataModel;
import com.alvorio.dailyhoroscope.model.CoupleHoroscopeModel;
import com.alvorio.dailyhoroscope.model.DailyPredictionModel;
import com.alvorio.dailyhoroscope.model.HoroscopePurchaseData;
import com.alvorio.dailyhoroscope.model.SookshmaPranaModel;
import com.alvorio.dailyhoroscope.model.UserVarients;
import com.alvorio.dailyhoroscope.presenter.StaticMethods;
import com.alvorio.dailyhoroscope.view.callcenter.model.AddCallCenterItem;
import com.alvorio.dailyhoroscope.view.callcenter.model.CallCenterItem;
import com.alvorio.dailyhoroscope.view.consultancy.model.AstrologerModel;
import com.alvorio.dailyhoroscope.view.helper.MoEngageEventTracker;
import com.alvorio.freehoroscope.astrology.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton SQLite helper holding user profiles, predictions, astrologers, cart and call-center data.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    // region Constants
    private static final int DATABASE_VERSION = 1;
    /**
     * File name of the store. It is paired with version 1 above, so onUpgrade runs only if that
     * number is raised. Tables that older installs created without newer columns are extended
     * instead by the ALTER TABLE statements below, through isCartCurrencyAvailable and
     * isProfilePlatformExist.
     */
    private static final String DATABASE_NAME = "DailyHoroscope_database";

    // Table names
    private static final String TABLE_USERS = "User_table";
    /**
     * Holds at most one profile, because addTempNewUser deletes every row before it inserts its
     * single row within the same transaction.
     */
    private static final String TABLE_TEMP_USERS = "User_Temp_table";
    private static final String TABLE_ASTROLOGER = "tbl_astrologer";
    private static final String TABLE_DAILY_HOROSCOPE = "userDailyHoroscope";
    private static final String TABLE_SOOKSHMAPRANA = "userSookshmaPrana";
    private static final String TABLE_HOROSCOPE_PURCHASE = "horoscopePurchaseTable";
    private static final String TABLE_COUPLE_HOROSCOPE = "userCoupleHoroscope";
    /**
     * Stores bare ids as text in its userId column. addSinglProd writes them and
     * listAllSingleProdUsers reads them back from position 1. There is no uniqueness, so the same
     * id can appear more than once.
     */
    private static final String SINGLE_PROD_TABLE = "singleProdTable";
    private static final String TABLE_CART_DATA = "cartDataTable";
    /**
     * Not in the drop list of onUpgrade and not cleared by deleteAppDatabase, so its
     * sku-to-languages rows outlive both operations while every other table is emptied or rebuilt.
     */
    private static final String TABLE_PRODUCT_LANGUAGE = "tableProductLanguage";
    private static final String TABLE_CALLCENTER_DATA = "callCenterDataTable";

    // Shared columns
    private static final String KEY_ID = "userId";
    private static final String KEY_TEMP_ID = "userTempId";
    /**
     * USRID and USER_ID hold the same text as KEY_ID. The prediction, single-product and purchase
     * tables reuse that column name with their own meaning. In the purchase table it is the
     * AUTOINCREMENT key, while in the prediction tables it is a plain text column.
     */
    private static final String USRID = "userId";
    private static final String USER_ID = "userId";
    /**
     * Row key for most tables. The cart and call-center methods pass this id around as a string,
     * both in where-arguments and in the productId fields of the models they build.
     */
    private static final String ID = "id";

    // User table columns
    private static final String USER_NAME = "userName";
    private static final String USER_DOB = "userDob";
    private static final String USER_TOB = "userTob";
    private static final String USER_PLACE_JSON = "userPlaceJson";
    private static final String USER_GENDER = "userGender";
    private static final String USER_LANG = "userLang";
    private static final String USER_POB = "userPlace";
    private static final String USER_DAILYHORO = "userDailyHoro";
    private static final String USER_HOROSCOPE_STYLE = "userHoroscopeStyle";
    private static final String USER_HOROSCOPE = "userHoroscope";
    private static final String USER_PROFILE_PLATFORM = "userProfilePlatform";
    /**
     * Used only by the cart table, where it holds a profile as JSON text. removeProductFromCart
     * parses it for name, dob, tob, place_name and gender. addCartData stores an empty string when
     * the model gives null.
     */
    private static final String USER_PROFILE = "userProfile";

    // Temp user table columns
    private static final String USER_TEMP_NAME = "userTempName";
    private static final String USER_TEMP_DOB = "userTempDob";
    private static final String USER_TEMP_TOB = "userTempTob";
    private static final String USER_TEMP_PLACE_JSON = "userTempPlaceJson";
    private static final String USER_TEMP_GENDER = "userTempGender";
    private static final String USER_TEMP_LANG = "userTempLang";
    private static final String USER_TEMP_POB = "userTempPlace";
    private static final String USER_TEMP_DAILYHORO = "userTempDailyHoro";
    private static final String USER_TEMP_HOROSCOPE_STYLE = "userTempHoroscopeStyle";
    private static final String USER_TEMP_HOROSCOPE = "userTempHoroscope";

    // Daily / Sookshma Prana columns
    private static final String CATEGORY = "category";
    private static final String PREDICTION_DATA = "predictionData";
    private static final String DATE = "date";
    private static final String START_DATE = "startDate";
    private static final String END_DATE = "endDate";
    private static final String PREDICTION = "prediction";
    private static final String POINTER = "pointer";

    // Report purchase columns
    private static final String REPORT_ID = "reportId";
    private static final String REPORT_LANG = "reportLanguage";
    private static final String REPORT_TYPE = "reportType";
    private static final String IS_USER_DELETED = "isDeleted";
    private static final String IS_USER_UPDATED = "isUpdated";

    // Coupling columns
    private static final String PROFILE_HOROSCOPE = "profileHoroscope";
    private static final String PARTNER_HOROSCOPE = "partnerHoroscope";
    /**
     * The constant is named STATUS, but the column it names is paymentStatus. addCoupleHoroscope
     * fills it from CoupleHoroscopeModel.getStatus, and getCouplesDetails reads it back from
     * position 3.
     */
    private static final String STATUS = "paymentStatus";

    // Astrologer columns
    private static final String ASTRO_IMAGE = "imageUrl";
    private static final String ASTRO_ID = "astroId";
    private static final String ASTRO_EDUCATION = "education";
    private static final String ASTRO_NAME = "name";
    private static final String ASTRO_EXPERTISE = "expertise";
    private static final String ASTRO_STATUS = "status";
    private static final String ASTRO_ACHIEVEMENT = "achievement";
    private static final String ASTRO_DESCRIPTION = "description";
    private static final String ASTRO_DETAIL_DESCRIPTION = "detailDescription";
    private static final String ASTRO_VERSION_CODE = "version";
    private static final String ASTRO_LANGUAGE = "language";
    private static final String ASTRO_SERVICE = "service";
    /**
     * Same column text as CATEGORY. The two never meet in one table: this one belongs to
     * tbl_astrologer and CATEGORY to the daily horoscope table.
     */
    private static final String ASTRO_CATEGORY = "category";
    private static final String ASTRO_AREA = "area";
    private static final String ASTRO_EXPERIENCE = "experience";
    private static final String ASTRO_CONSULTATION_TYPE = "consultation_type";

    // ProdLang and product columns
    private static final String PRODUCT_SKU = "productSku";
    private static final String PRODUCT_NAME = "productName";
    private static final String AMOUNT = "amount";
    private static final String AVAILABLE_LANGUAGES = "availableLanguages";

    // Astro In-Cart columns
    private static final String TIME_STAMP = "timeStamp";
    private static final String PORUTHAM_DATA = "poruthamData";
    private static final String BASE_PRICE = "basePrice";
    private static final String DEFAULT_DISCOUNT = "defaultDiscount";
    private static final String APP_DISCOUNT = "appDiscount";
    private static final String SUBSCRIPTION_DISCOUNT = "subscriptionDiscount";
    private static final String COUPON_DISCOUNT = "couponDiscount";
    private static final String COUPON_CODE = "couponCode";
    private static final String CONSULTATION_DATA = "consultationData";
    private static final String PROFILE_INDEX = "profileIndex";
    private static final String PARTNER_PROFILE_INDEX = "partnerProfileIndex";

    // Cart Currency columns
    private static final String CART_CURRENCY = "cart_currency";
    private static final String CART_PRODUCT_IMAGE = "cart_product_image";
    private static final String CART_PRODUCT_STATUS = "cart_product_status";

    // Astro Call Center columns
    private static final String CALLCENTER_PRODUCT_NAME = "callCenterProductName";
    private static final String CALLCENTER_AMOUNT = "callCenterAmount";
    private static final String CALLCENTER_SKU = "callCenterSku";
    private static final String CALLCENTER_USER_PROFILE = "callCenterUserProfile";
    private static final String CALLCENTER_PORUTHAM_DATA = "callCenterPoruthamData";
    private static final String CALLCENTER_BASE_PRICE = "callCenterBasePrice";
    private static final String CALLCENTER_DEFAULT_DISCOUNT = "callCenterDefaultDiscount";
    private static final String CALLCENTER_APP_DISCOUNT = "callCenterAppDiscount";
    private static final String CALLCENTER_SUBSCRIPTION_DISCOUNT = "callCenterSubscriptionDiscount";
    private static final String CALLCENTER_COUPON_DISCOUNT = "callCenterCouponDiscount";
    /**
     * An extra discount that the cart table does not have. addCallCenterProduct(String, String)
     * overwrites it, and updateCallCenterPriceWithActual subtracts it from the base price together
     * with the four other discounts.
     */
    private static final String CALLCENTER_DISCOUNT = "callCenterDiscount";
    private static final String CALLCENTER_TIME_STAMP = "callCenterTimeStamp";

    // Astro CallCenter columns
    private static final String CALLCENTER_PROFILE_INDEX = "callCenterProfileIndex";
    private static final String CALLCENTER_PARTNER_PROFILE_INDEX = "callCenterPartnerProfileIndex";
    private static final String CALLCENTER_CONSULTATION_DATA = "callCenterConsultationData";
    private static final String CALLCENTER_CART_CURRENCY = "callCenterCurrency";

    // Column migrations for tables created by older installs
    private static final String USERS_ALTER_DATA =
            "ALTER TABLE User_table ADD COLUMN userProfilePlatform string;";
    /**
     * Each statement adds one column to an existing table. By SQLite's affinity rules, the type
     * name string gives the added column NUMERIC affinity. Columns created through onCreate are
     * declared TEXT instead.
     */
    private static final String CART_ALTER_DATA =
            "ALTER TABLE cartDataTable ADD COLUMN cart_currency string;";
    private static final String CART_ALTER_DATA1 =
            "ALTER TABLE cartDataTable ADD COLUMN cart_product_image string;";
    private static final String CART_ALTER_DATA2 =
            "ALTER TABLE cartDataTable ADD COLUMN cart_product_status string;";
    // endregion

    private static Context mContext;
    /**
     * Volatile, so the double-checked locking in getInstance never publishes a half-built helper.
     * The static context above is shared the same way across callers and is read for preference
     * flags, the currency fallback and exception tracking.
     */
    private static volatile DatabaseHandler mInstance = null;

    // region Constructor / Singleton
    private DatabaseHandler(Context context) {
        // No cursor factory; version 1 is passed through to SQLiteOpenHelper, which calls
        // onUpgrade only when the stored version is lower.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mContext = context;
        // SQLiteOpenHelper calls onCreate by itself only when the file is first made. Calling it
        // here on every construction also creates any table that an existing file lacks. The IF
        // NOT EXISTS clauses leave present tables untouched.
        onCreate(getWritableDatabase());
    }

    /**
     * Each call replaces the static mContext with the caller's application context. Preference
     * reads and exception tracking use that context, while the helper itself is built once with
     * the application context.
     */
    public static DatabaseHandler getInstance(Context context) {
        mContext = context.getApplicationContext();
        // The outer check skips the lock once the helper exists. The inner check stops two threads
        // that both saw null from building two helpers over the same file.
        if (mInstance == null) {
            synchronized (DatabaseHandler.class) {
                if (mInstance == null)
                    mInstance = new DatabaseHandler(context.getApplicationContext());
            }
        }
        return mInstance;
    }
    // endregion

    // region Schema lifecycle
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every statement uses IF NOT EXISTS, so this method can be run again without error. The
        // constructor, onUpgrade, addNewUser, addCartData and addCallCenterProduct all call it.
        // The users table lists userId first and then the columns in this order, which
        // ListAllUsers reads by position 0 to 11. The daily horoscope column comes before style,
        // and style comes before horoscope.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_USERS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + USER_NAME + " TEXT,"
                + USER_DOB + " TEXT,"
                + USER_TOB + " TEXT,"
                + USER_GENDER + " TEXT,"
                + USER_LANG + " TEXT,"
                + USER_POB + " TEXT,"
                + USER_PLACE_JSON + " TEXT,"
                + USER_DAILYHORO + " TEXT,"
                + USER_HOROSCOPE_STYLE + " TEXT,"
                + USER_HOROSCOPE + " TEXT,"
                + USER_PROFILE_PLATFORM + " TEXT)");

        // Column order differs from the users table: here horoscope comes before horoscope style,
        // and there is no platform column. getTempUserDetails names its columns in an explicit
        // projection, so it does not depend on this order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_TEMP_USERS + "("
                + KEY_TEMP_ID + " INTEGER PRIMARY KEY,"
                + USER_TEMP_NAME + " TEXT,"
                + USER_TEMP_DOB + " TEXT,"
                + USER_TEMP_TOB + " TEXT,"
                + USER_TEMP_GENDER + " TEXT,"
                + USER_TEMP_LANG + " TEXT,"
                + USER_TEMP_POB + " TEXT,"
                + USER_TEMP_PLACE_JSON + " TEXT,"
                + USER_TEMP_DAILYHORO + " TEXT,"
                + USER_TEMP_HOROSCOPE + " TEXT,"
                + USER_TEMP_HOROSCOPE_STYLE + " TEXT)");

        // Column order fixes the positions: id at 0, then version through consultation_type at 1
        // to 16. All four astrologer readers pass positions 1 to 16 in this order to the
        // AstrologerModel constructor, so adding or moving a column here shifts every field they
        // read.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ASTROLOGER + "("
                + ID + " INTEGER PRIMARY KEY,"
                + ASTRO_VERSION_CODE + " TEXT,"
                + ASTRO_ID + " TEXT,"
                + ASTRO_STATUS + " TEXT,"
                + ASTRO_NAME + " TEXT,"
                + ASTRO_DESCRIPTION + " TEXT,"
                + ASTRO_IMAGE + " TEXT,"
                + ASTRO_DETAIL_DESCRIPTION + " TEXT,"
                + ASTRO_EXPERTISE + " TEXT,"
                + ASTRO_EDUCATION + " TEXT,"
                + ASTRO_ACHIEVEMENT + " TEXT,"
                + ASTRO_LANGUAGE + " TEXT,"
                + ASTRO_SERVICE + " TEXT,"
                + ASTRO_CATEGORY + " TEXT,"
                + ASTRO_AREA + " TEXT,"
                + ASTRO_EXPERIENCE + " TEXT,"
                + ASTRO_CONSULTATION_TYPE + " TEXT)");

        // Only the AUTOINCREMENT id is unique, so INSERT OR REPLACE never finds a conflict and
        // always adds a row. addPanchangaData deletes matching user, date and category rows first
        // to keep one per key. getDailyPredictionData reads predictionData at position 4.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_DAILY_HOROSCOPE + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USRID + " TEXT,"
                + DATE + " TEXT,"
                + CATEGORY + " TEXT,"
                + PREDICTION_DATA + " TEXT)");

        // Readers take startDate and endDate from positions 2 and 3 and parse them with the
        // pattern yyyy-MM-dd HH:mm:ss. They take the prediction JSON from position 4.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SOOKSHMAPRANA + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USRID + " TEXT,"
                + START_DATE + " TEXT,"
                + END_DATE + " TEXT,"
                + PREDICTION + " TEXT,"
                + POINTER + " TEXT)");

        // Here userId is the AUTOINCREMENT key of the purchase row, not a profile id.
        // updateHoroscopePurchaseDetails finds a row by its profile fields and then updates it
        // through this key.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOROSCOPE_PURCHASE + "("
                + USRID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USER_NAME + " TEXT,"
                + USER_DOB + " TEXT,"
                + USER_TOB + " TEXT,"
                + USER_POB + " TEXT,"
                + USER_GENDER + " TEXT,"
                + USER_LANG + " TEXT,"
                + IS_USER_UPDATED + " TEXT,"
                + IS_USER_DELETED + " TEXT,"
                + REPORT_ID + " TEXT,"
                + REPORT_LANG + " TEXT,"
                + REPORT_TYPE + " TEXT)");

        // getCouplesDetails reads positions 1 to 3 in this order and skips the id at 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COUPLE_HOROSCOPE + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PROFILE_HOROSCOPE + " TEXT,"
                + PARTNER_HOROSCOPE + " TEXT,"
                + STATUS + " TEXT)");

        db.execSQL("CREATE TABLE IF NOT EXISTS " + SINGLE_PROD_TABLE + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + USRID + " TEXT)");

        // amount holds the current price as text. The price methods recompute it either from its
        // own stored value or from basePrice minus the four discount columns. getCartEntries sorts
        // on timeStamp as text, in descending order.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CART_DATA + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PRODUCT_NAME + " TEXT,"
                + PRODUCT_SKU + " TEXT,"
                + AMOUNT + " TEXT,"
                + USER_PROFILE + " TEXT,"
                + PORUTHAM_DATA + " TEXT,"
                + REPORT_LANG + " TEXT,"
                + BASE_PRICE + " TEXT,"
                + DEFAULT_DISCOUNT + " TEXT,"
                + APP_DISCOUNT + " TEXT,"
                + SUBSCRIPTION_DISCOUNT + " TEXT,"
                + COUPON_DISCOUNT + " TEXT,"
                + COUPON_CODE + " TEXT,"
                + PROFILE_INDEX + " TEXT,"
                + PARTNER_PROFILE_INDEX + " TEXT,"
                + CONSULTATION_DATA + " TEXT,"
                + TIME_STAMP + " TEXT,"
                + CART_CURRENCY + " TEXT,"
                + CART_PRODUCT_IMAGE + " TEXT,"
                + CART_PRODUCT_STATUS + " TEXT)");

        // One row per sku is kept by addProductLanguages, which inserts when
        // ifProductLanguageExist finds no row and updates otherwise.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_LANGUAGE + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + PRODUCT_SKU + " TEXT,"
                + AVAILABLE_LANGUAGES + " TEXT)");

        // Mirrors the cart table under callCenter-prefixed names and adds callCenterDiscount. It
        // shares the plain reportLanguage column name, which updateEditDetails fills with a mode
        // value.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CALLCENTER_DATA + "("
                + ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + CALLCENTER_SKU + " TEXT,"
                + CALLCENTER_PRODUCT_NAME + " TEXT,"
                + CALLCENTER_AMOUNT + " TEXT,"
                + CALLCENTER_USER_PROFILE + " TEXT,"
                + CALLCENTER_PORUTHAM_DATA + " TEXT,"
                + REPORT_LANG + " TEXT,"
                + CALLCENTER_BASE_PRICE + " TEXT,"
                + CALLCENTER_DEFAULT_DISCOUNT + " TEXT,"
                + CALLCENTER_APP_DISCOUNT + " TEXT,"
                + CALLCENTER_SUBSCRIPTION_DISCOUNT + " TEXT,"
                + CALLCENTER_COUPON_DISCOUNT + " TEXT,"
                + CALLCENTER_DISCOUNT + " TEXT,"
                + CALLCENTER_TIME_STAMP + " TEXT,"
                + CALLCENTER_PROFILE_INDEX + " TEXT,"
                + CALLCENTER_PARTNER_PROFILE_INDEX + " TEXT,"
                + CALLCENTER_CONSULTATION_DATA + " TEXT,"
                + CALLCENTER_CART_CURRENCY + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every listed table is dropped with its rows and then rebuilt by onCreate.
        // tableProductLanguage is not dropped, so onCreate's IF NOT EXISTS leaves it as it was.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ASTROLOGER);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DAILY_HOROSCOPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SOOKSHMAPRANA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TEMP_USERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COUPLE_HOROSCOPE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HOROSCOPE_PURCHASE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART_DATA);
        db.execSQL("DROP TABLE IF EXISTS " + SINGLE_PROD_TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CALLCENTER_DATA);
        onCreate(db);
    }

    public void deleteAppDatabase(Context context) {
        // Empties the tables but keeps their schema, so the helper stays usable without another
        // onCreate. Product-language rows are kept. Each delete runs as its own statement rather
        // than inside one shared transaction.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_USERS, null, null);
        db.delete(TABLE_ASTROLOGER, null, null);
        db.delete(TABLE_DAILY_HOROSCOPE, null, null);
        db.delete(TABLE_SOOKSHMAPRANA, null, null);
        db.delete(TABLE_TEMP_USERS, null, null);
        db.delete(TABLE_COUPLE_HOROSCOPE, null, null);
        db.delete(TABLE_HOROSCOPE_PURCHASE, null, null);
        db.delete(TABLE_CART_DATA, null, null);
        db.delete(SINGLE_PROD_TABLE, null, null);
        db.delete(TABLE_CALLCENTER_DATA, null, null);
    }
    // endregion

    // region Schema helpers
    public boolean isUserTableExist(SQLiteDatabase database) {
        // A row in sqlite_master with this table name means the table exists. The cursor is closed
        // on both return paths.
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='User_table'", null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Same sqlite_master lookup for the cart table. addCartData uses it to choose between onCreate
     * and the column check, and deleteCartTable and getCartEntries use it to skip work when the
     * table is absent.
     */
    public boolean isCartTableExist(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='cartDataTable'", null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Same sqlite_master lookup, for the product-language table.
     */
    public boolean isProductLanguageTableExist(SQLiteDatabase database) {
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='tableProductLanguage'",
                null);
        if (cursor.getCount() > 0) return true;
        cursor.close();
        return false;
    }

    public boolean isCallCenterTableExist(SQLiteDatabase database) {
        // Same lookup for the call-center table. It guards addCallCenterProduct,
        // deleteCallCenterTable, getCallCenterProducts and isCallCenterProfileEmpty.
        Cursor cursor = database.rawQuery(
                "SELECT name FROM sqlite_master WHERE type='table' AND name='callCenterDataTable'",
                null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    // Returns true when the cart table has no rows
    public Boolean isCartTableEmpty() {
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM cartDataTable", null);
        // COUNT(*) returns exactly one row whenever the table exists, so moveToFirst succeeds and
        // the count decides. If the table is absent, rawQuery throws rather than returning null.
        // For that reason getCartEntries checks isCartTableExist first.
        boolean empty = cursor == null || !cursor.moveToFirst() || cursor.getInt(0) <= 0;
        cursor.close();
        return empty;
    }

    // Returns true when the call-center table has no rows
    public Boolean isCallCenterTableEmpty() {
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM callCenterDataTable", null);
        boolean empty = cursor == null || !cursor.moveToFirst() || cursor.getInt(0) <= 0;
        cursor.close();
        return empty;
    }

    /**
     * Adds cart columns that are missing in tables created by older installs.
     */
    public void isCartCurrencyAvailable() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // SELECT * yields a cursor whose column names follow the current schema even when
            // there are no rows. getColumnIndex returns -1 for a name that is absent, so the tests
            // == -1 and < 0 mean the same thing.
            cursor = db.rawQuery("SELECT * FROM cartDataTable", null);
            if (cursor.getColumnIndex(CART_CURRENCY) == -1)
                db.execSQL(CART_ALTER_DATA);
            if (cursor.getColumnIndex(CART_PRODUCT_IMAGE) < 0)
                db.execSQL(CART_ALTER_DATA1);
            if (cursor.getColumnIndex(CART_PRODUCT_STATUS) < 0)
                db.execSQL(CART_ALTER_DATA2);
        } catch (SQLiteException e) {
            // A failure, such as the table being absent, is printed and skipped. Any ALTER already
            // executed stays in place, and the cursor is closed either way.
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Adds userProfilePlatform to an existing users table that lacks it. addNewUser calls it
     * before inserting, and getUserDetails calls it before it names that column in its projection.
     */
    public void isProfilePlatformExist() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            cursor = db.rawQuery("SELECT * FROM User_table", null);
            if (cursor.getColumnIndex(USER_PROFILE_PLATFORM) == -1)
                db.execSQL(USERS_ALTER_DATA);
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
    }
    // endregion

    // region User Profile
    public long addNewUser(UserVarients us) {
        // Returns the new row id from executeInsert, or 0 when anything throws. getUserDetails,
        // updateUserDetails and deleteUser later take this id.
        long id = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        // A missing users table is created whole, which already includes the platform column. An
        // existing table only gets the platform column added when absent.
        if (!isUserTableExist(db)) onCreate(db);
        else isProfilePlatformExist();
        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_USERS
                            + " (" + USER_NAME + "," + USER_DOB + "," + USER_TOB + ","
                            + USER_GENDER + "," + USER_LANG + "," + USER_POB + ","
                            + USER_PLACE_JSON + "," + USER_DAILYHORO + ","
                            + USER_HOROSCOPE_STYLE + "," + USER_HOROSCOPE + ","
                            + USER_PROFILE_PLATFORM + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            // bindString rejects null, so the first seven getters must return text. A null among
            // them throws, and the catch below turns that into a return value of 0.
            statement.bindString(1, us.getUserName());
            statement.bindString(2, us.getUserDob());
            statement.bindString(3, us.getUserTob());
            statement.bindString(4, us.getUserGender());
            statement.bindString(5, us.getUserLang());
            statement.bindString(6, us.getUserPob());
            statement.bindString(7, us.getUserPlaceJson());
            // The four optional fields fall back to empty strings, so a profile without horoscope
            // data or platform can still be stored.
            statement.bindString(8, (us.getUserDailyHoroscope() == null) ? "" : us.getUserDailyHoroscope());
            statement.bindString(9, (us.getHoroscopeStyle() == null) ? "" : us.getHoroscopeStyle());
            statement.bindString(10, (us.getUserHoroscope() == null) ? "" : us.getUserHoroscope());
            statement.bindString(11, (us.getUserProfilePlatform() != null) ? us.getUserProfilePlatform() : "");
            // No userId is bound, so SQLite picks the next rowid and every call adds a new profile
            // rather than replacing one.
            id = statement.executeInsert();
            statement.clearBindings();
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
            // Reaching here skips setTransactionSuccessful, so endTransaction in the finally rolls
            // the insert back.
            id = 0;
        } finally {
            db.endTransaction();
        }
        return id;
    }

    /**
     * Maps each users row by position, 0 to 11, in the onCreate order. userId at position 0 is
     * parsed with Integer.parseInt. Any exception ends the scan and returns the rows gathered so
     * far, which may be an empty list.
     */
    public List<UserVarients> ListAllUsers() {
        List<UserVarients> usersList = new ArrayList<>();
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM " + TABLE_USERS, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    UserVarients userVarients = new UserVarients();
                    userVarients.setUserId(Integer.parseInt(cursor.getString(0)));
                    userVarients.setUserName(cursor.getString(1));
                    userVarients.setUserDob(cursor.getString(2));
                    userVarients.setUserTob(cursor.getString(3));
                    userVarients.setUserGender(cursor.getString(4));
                    userVarients.setUserLang(cursor.getString(5));
                    userVarients.setUserPob(cursor.getString(6));
                    userVarients.setUserPlaceJson(cursor.getString(7));
                    userVarients.setUserDailyHoroscope(cursor.getString(8));
                    userVarients.setHoroscopeStyle(cursor.getString(9));
                    userVarients.setUserHoroscope(cursor.getString(10));
                    // With SELECT *, the platform index exists whenever the table has that column.
                    // Rows from a table without it are marked as app.
                    if (cursor.getColumnIndex(USER_PROFILE_PLATFORM) != -1)
                        userVarients.setUserProfilePlatform(cursor.getString(11));
                    else
                        userVarients.setUserProfilePlatform("app");
                    usersList.add(userVarients);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
        return usersList;
    }

    public UserVarients getUserDetails(long id) {
        // The projection order differs from the table: horoscope is at 8, style at 9, the id
        // at 10 and the platform at 11.
        isProfilePlatformExist();
        Cursor cursor = this.getReadableDatabase().query(TABLE_USERS,
                new String[]{USER_NAME, USER_DOB, USER_TOB, USER_GENDER, USER_LANG, USER_POB,
                        USER_PLACE_JSON, USER_DAILYHORO, USER_HOROSCOPE, USER_HOROSCOPE_STYLE,
                        KEY_ID, USER_PROFILE_PLATFORM},
                KEY_ID + "=?", new String[]{String.valueOf(id)}, null, null, null, null);
        // The id is set before any read, so an unknown id gives back an object carrying that id
        // and no fields filled by this method, rather than null.
        UserVarients userVarients = new UserVarients();
        userVarients.setUserId(id);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                userVarients.setUserName(cursor.getString(0));
                userVarients.setUserDob(cursor.getString(1));
                userVarients.setUserTob(cursor.getString(2));
                userVarients.setUserGender(cursor.getString(3));
                userVarients.setUserLang(cursor.getString(4));
                userVarients.setUserPob(cursor.getString(5));
                userVarients.setUserPlaceJson(cursor.getString(6));
                userVarients.setUserDailyHoroscope(cursor.getString(7));
                userVarients.setUserHoroscope(cursor.getString(8));
                userVarients.setHoroscopeStyle(cursor.getString(9));
                // The stored key is parsed back from position 10, so it equals the id that was
                // passed in.
                userVarients.setUserId(Long.parseLong(cursor.getString(10)));
                if (cursor.getColumnIndex(USER_PROFILE_PLATFORM) != -1)
                    userVarients.setUserProfilePlatform(cursor.getString(11));
                else
                    userVarients.setUserProfilePlatform("app");
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            // A read failure is reported with the table name through setDBExceptionTracking, and
            // the partly filled object is still returned.
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_USERS, e.toString());
            e.printStackTrace();
        }
        return userVarients;
    }

    /**
     * Counts by loading every row and reading getCount. Returns 0 for an empty table or on any
     * error.
     */
    public int getUserCount() {
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM " + TABLE_USERS, null);
            if (cursor != null && cursor.getCount() > 0) count = cursor.getCount();
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Same count-by-fetch approach applied to the astrologer table.
     */
    public int getConsultancyCount() {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = null;
        int count = 0;
        try {
            cursor = database.rawQuery("SELECT  * FROM " + TABLE_ASTROLOGER, null);
            if (cursor != null && cursor.getCount() > 0) count = cursor.getCount();
        } catch (Exception ignored) {
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * Exact match on the name column, which is case-sensitive under SQLite's default binary
     * collation for =. Only the presence of a row is used, so the projected columns do not affect
     * the result.
     */
    public boolean findUserWithName(String name) {
        Cursor cursor = this.getReadableDatabase().query(TABLE_USERS,
                new String[]{USER_NAME, USER_DOB, USER_TOB, USER_GENDER, USER_LANG, USER_POB,
                        USER_PLACE_JSON, USER_DAILYHORO, USER_HOROSCOPE, USER_HOROSCOPE_STYLE},
                USER_NAME + "=?", new String[]{String.valueOf(name)}, null, null, null, null);
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * Overwrites ten profile fields of the row whose key equals id and returns the number of rows
     * changed. The result is 0 when no row has that id. The platform column is left as stored.
     * USRID names the same column as KEY_ID.
     */
    public int updateUserDetails(UserVarients userVarients, long id) {
        int update;
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(USER_NAME, userVarients.getUserName());
        content.put(USER_DOB, userVarients.getUserDob());
        content.put(USER_TOB, userVarients.getUserTob());
        content.put(USER_GENDER, userVarients.getUserGender());
        content.put(USER_LANG, userVarients.getUserLang());
        content.put(USER_POB, userVarients.getUserPob());
        content.put(USER_PLACE_JSON, userVarients.getUserPlaceJson());
        content.put(USER_DAILYHORO, userVarients.getUserDailyHoroscope());
        content.put(USER_HOROSCOPE, userVarients.getUserHoroscope());
        content.put(USER_HOROSCOPE_STYLE, userVarients.getHoroscopeStyle());
        update = db.update(TABLE_USERS, content, USRID + " = ?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
        return update;
    }

    public void deleteUser(long id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Removes the row with this key. An unknown id deletes nothing and raises no error.
        db.delete(TABLE_USERS, KEY_ID + " = ?", new String[]{String.valueOf(id)});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Keeps the table but removes every profile. Because the key has no AUTOINCREMENT, SQLite
     * hands out id 1 again on the next insert into the emptied table.
     */
    public void dropAllUsers() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from " + TABLE_USERS);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // The temp table holds a single profile; older entries are cleared first
    public void addTempNewUser(UserVarients userTemp) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // The delete and the insert share one transaction, so no empty temp table is ever
        // committed between the old profile and the new one.
        db.execSQL("delete from " + TABLE_TEMP_USERS);
        SQLiteStatement statement = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE_TEMP_USERS
                        + " (" + USER_TEMP_NAME + "," + USER_TEMP_DOB + "," + USER_TEMP_TOB + ","
                        + USER_TEMP_GENDER + "," + USER_TEMP_LANG + "," + USER_TEMP_POB + ","
                        + USER_TEMP_PLACE_JSON + "," + USER_TEMP_DAILYHORO + ","
                        + USER_TEMP_HOROSCOPE + "," + USER_TEMP_HOROSCOPE_STYLE
                        + ") VALUES (?,?,?,?,?,?,?,?,?,?)");
        // Binding follows the temp column order: the first seven values must be non-null text, and
        // the last three fall back to empty strings.
        statement.bindString(1, userTemp.getUserName());
        statement.bindString(2, userTemp.getUserDob());
        statement.bindString(3, userTemp.getUserTob());
        statement.bindString(4, userTemp.getUserGender());
        statement.bindString(5, userTemp.getUserLang());
        statement.bindString(6, userTemp.getUserPob());
        statement.bindString(7, userTemp.getUserPlaceJson());
        statement.bindString(8, (userTemp.getUserDailyHoroscope() == null) ? "" : userTemp.getUserDailyHoroscope());
        statement.bindString(9, (userTemp.getUserHoroscope() == null) ? "" : userTemp.getUserHoroscope());
        statement.bindString(10, (userTemp.getHoroscopeStyle() == null) ? "" : userTemp.getHoroscopeStyle());
        statement.execute();
        statement.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads the single row kept by addTempNewUser, or returns a fresh UserVarients with nothing
     * set by this method when the table is empty.
     */
    public UserVarients getTempUserDetails() {
        Cursor cursor = this.getReadableDatabase().query(TABLE_TEMP_USERS,
                new String[]{KEY_TEMP_ID, USER_TEMP_NAME, USER_TEMP_DOB, USER_TEMP_TOB, USER_TEMP_GENDER,
                        USER_TEMP_LANG, USER_TEMP_POB, USER_TEMP_PLACE_JSON, USER_TEMP_DAILYHORO,
                        USER_TEMP_HOROSCOPE, USER_TEMP_HOROSCOPE_STYLE},
                null, null, null, null, null);
        UserVarients userVarients = new UserVarients();
        if (cursor != null) {
            try {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Positions follow the projection list above, with the temp id at 0, not the
                    // table's own column order.
                    userVarients.setUserId(Long.parseLong(cursor.getString(0)));
                    userVarients.setUserName(cursor.getString(1));
                    userVarients.setUserDob(cursor.getString(2));
                    userVarients.setUserTob(cursor.getString(3));
                    userVarients.setUserGender(cursor.getString(4));
                    userVarients.setUserLang(cursor.getString(5));
                    userVarients.setUserPob(cursor.getString(6));
                    userVarients.setUserPlaceJson(cursor.getString(7));
                    userVarients.setUserDailyHoroscope(cursor.getString(8));
                    userVarients.setUserHoroscope(cursor.getString(9));
                    userVarients.setHoroscopeStyle(cursor.getString(10));
                }
            } catch (Exception e) {
                MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_TEMP_USERS, e.toString());
                e.printStackTrace();
            }
        }
        if (cursor != null) cursor.close();
        return userVarients;
    }

    /**
     * Dumps every users row as text. It appends each column from position 1 on, skipping userId,
     * followed by |||, and adds a separator line after each row. A null column appears as the text
     * null, because StringBuilder.append writes null that way.
     */
    public String getAvailableProfilesAll() {
        StringBuilder sb = new StringBuilder("");
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_USERS, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                int count = cursor.getColumnCount();
                for (int i = 1; i < count; i++)
                    sb.append(cursor.getString(i)).append("|||");
                sb.append("\n===============\n");
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return sb.toString();
    }
    // endregion

    // region Astrologer
    public void insertAstrologer(AstrologerModel astrologerModel) {
        // Binds sixteen values in table order and leaves the id to SQLite, so each call adds a
        // row. clearAstrologer is the method here that empties the listing. Every getter must
        // return non-null text for bindString.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE_ASTROLOGER
                        + " (" + ASTRO_VERSION_CODE + "," + ASTRO_ID + "," + ASTRO_STATUS + ","
                        + ASTRO_NAME + "," + ASTRO_DESCRIPTION + "," + ASTRO_IMAGE + ","
                        + ASTRO_DETAIL_DESCRIPTION + "," + ASTRO_EXPERTISE + "," + ASTRO_EDUCATION + ","
                        + ASTRO_ACHIEVEMENT + "," + ASTRO_LANGUAGE + "," + ASTRO_SERVICE + ","
                        + ASTRO_CATEGORY + "," + ASTRO_AREA + "," + ASTRO_EXPERIENCE + ","
                        + ASTRO_CONSULTATION_TYPE + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        statement.bindString(1, astrologerModel.getAstrologer_version_code());
        statement.bindString(2, astrologerModel.getAstrologer_id());
        statement.bindString(3, astrologerModel.getAstrologer_status());
        statement.bindString(4, astrologerModel.getAstrologer_name());
        statement.bindString(5, astrologerModel.getAstrologer_description());
        statement.bindString(6, astrologerModel.getAstrologer_image());
        statement.bindString(7, astrologerModel.getAstrologer_detail_description());
        statement.bindString(8, astrologerModel.getAstrologer_expertise());
        statement.bindString(9, astrologerModel.getAstrologer_education());
        statement.bindString(10, astrologerModel.getAstrologer_achievement());
        statement.bindString(11, astrologerModel.getAstrologer_language());
        statement.bindString(12, astrologerModel.getAstrologer_service());
        statement.bindString(13, astrologerModel.getAstrologer_category());
        statement.bindString(14, astrologerModel.getAstrologer_area());
        statement.bindString(15, astrologerModel.getAstrologer_experience());
        statement.bindString(16, astrologerModel.getAstrologer_consultation_type());
        statement.execute();
        statement.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns null when no astrologer has this id. If several rows match, the loop overwrites the
     * model each time, so the last row read is returned.
     */
    public AstrologerModel getSingleAstrologerData(String astId) {
        String query = "SELECT * FROM " + TABLE_ASTROLOGER + " where " + ASTRO_ID + " = ?";
        AstrologerModel astrologerModel = null;
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(astId)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                astrologerModel = new AstrologerModel(
                        cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9),
                        cursor.getString(10), cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return astrologerModel;
    }

    /**
     * The list is created before the query. An exception after that returns the rows read so far,
     * and the list stays null only if getReadableDatabase itself throws. An empty table gives an
     * empty list.
     */
    public ArrayList<AstrologerModel> getAstrologerList() {
        ArrayList<AstrologerModel> list = null;
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            list = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_ASTROLOGER, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    AstrologerModel astrologerModel = new AstrologerModel(
                            cursor.getString(1), cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11), cursor.getString(12),
                            cursor.getString(13), cursor.getString(14), cursor.getString(15),
                            cursor.getString(16));
                    list.add(astrologerModel);
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_ASTROLOGER, e.toString());
        }
        return list;
    }

    /**
     * Counts only the astrologer table. COUNT(*) always yields one row, so moveToFirst needs no
     * check.
     */
    public Boolean isTableNotEmpty() {
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT count(*) FROM " + TABLE_ASTROLOGER, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count > 0;
    }

    public void clearAstrologer() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from " + TABLE_ASTROLOGER);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * LIMIT 1 without ORDER BY reads the version from whichever astrologer row SQLite returns
     * first. An empty table gives an empty string.
     */
    public String getAstrologerVersionCode() {
        String code = "";
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT " + ASTRO_VERSION_CODE + " FROM " + TABLE_ASTROLOGER + " LIMIT 1", null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                code = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return code;
    }

    /**
     * Each service column holds a JSON array of service objects. Every element is read with
     * getString and parsed again, which also works when the element is a nested object. The
     * service_name of the last object whose sku matches, across all rows, is returned, or an empty
     * string. A row whose JSON fails, including one that lacks a sku key, is reported and its
     * remaining entries are skipped.
     */
    public String getAstrologerProductName(String sku) {
        String productName = "";
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT " + ASTRO_SERVICE + " FROM " + TABLE_ASTROLOGER, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                try {
                    JSONArray jsonArray = new JSONArray(cursor.getString(0));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = new JSONObject(jsonArray.getString(i));
                        if (jsonObject.getString("sku").equals(sku))
                            productName = jsonObject.getString("service_name");
                    }
                } catch (JSONException e) {
                    MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_ASTROLOGER, e.toString());
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return productName;
    }

    /**
     * Matches serviceName anywhere in the service JSON text. Any % or _ in serviceName also acts
     * as a LIKE wildcard. The consultation_type of the last matching row is returned, or an empty
     * string.
     */
    public String getAstrologerServiceType(String serviceName) {
        String consultationType = "";
        Cursor cursor = this.getReadableDatabase().query(TABLE_ASTROLOGER,
                new String[]{ASTRO_SERVICE, ASTRO_CONSULTATION_TYPE},
                ASTRO_SERVICE + " LIKE ?", new String[]{"%" + serviceName + "%"},
                null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                consultationType = cursor.getString(1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return consultationType;
    }

    /**
     * Looks the language column up by name in the first row with this astrologer id. An empty
     * string means no match.
     */
    public String getAstrologerLanguage(String astroId) {
        String query = "SELECT * FROM " + TABLE_ASTROLOGER + " where " + ASTRO_ID + " = ?";
        String astrologerLanguage = "";
        Cursor cursor = this.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(astroId)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            astrologerLanguage = cursor.getString(cursor.getColumnIndex(ASTRO_LANGUAGE));
        }
        if (cursor != null) cursor.close();
        return astrologerLanguage;
    }

    /**
     * For each sku in list order, appends the userProfile of every cart row carrying it.
     * Duplicates are kept, and an empty sku list gives an empty result. Any failure returns what
     * was gathered. The array named astroId is only the projection.
     */
    public ArrayList<String> getFilterProfileList(ArrayList<String> sku) {
        String[] astroId = {ID, PRODUCT_SKU, USER_PROFILE};
        ArrayList<String> profileList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            for (int i = 0; i < sku.size(); i++) {
                Cursor cursor = database.query(TABLE_CART_DATA, astroId,
                        PRODUCT_SKU + "=?", new String[]{sku.get(i)}, null, null, null);
                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                    do {
                        profileList.add(cursor.getString(cursor.getColumnIndex(USER_PROFILE)));
                    } while (cursor.moveToNext());
                }
                if (cursor != null) cursor.close();
            }
        } catch (Exception ignored) {
        }
        return profileList;
    }

    /**
     * Single-sku version for the call-center table. It skips rows whose profile is the empty
     * string that addCallCenterProduct stores for a null profile.
     */
    public ArrayList<String> getFilterCallCenterProfileList(String sku) {
        String[] astroId = {ID, CALLCENTER_SKU, CALLCENTER_USER_PROFILE};
        ArrayList<String> profileList = new ArrayList<>();
        try {
            SQLiteDatabase database = this.getReadableDatabase();
            Cursor cursor = database.query(TABLE_CALLCENTER_DATA, astroId,
                    CALLCENTER_SKU + "=?", new String[]{sku}, null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    if (!cursor.getString(cursor.getColumnIndex(CALLCENTER_USER_PROFILE)).equals(""))
                        profileList.add(cursor.getString(cursor.getColumnIndex(CALLCENTER_USER_PROFILE)));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
        return profileList;
    }

    /**
     * Picks one of eight queries by comparing each filter with its placeholder resource string.
     * Every filter that differs adds a LIKE '%value%' condition. Example: language at
     * select_filter_language, category career, area at select_area match the sixth branch, which
     * runs category LIKE '%career%'. Matching is on substrings, so one value can match inside a
     * longer list stored in the column.
     */
    public ArrayList<AstrologerModel> getFilterResult(String language, String category, String area, Context context) {
        String sql;
        String[] args;
        try {
            if (language.equals(context.getResources().getString(R.string.select_filter_language))
                    && !category.equals(context.getResources().getString(R.string.select_specialization))
                    && !area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + category + "%", "%" + area + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.select_filter_language))
                    && !category.equals(context.getResources().getString(R.string.select_specialization))
                    && area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + category + "%", "%" + language + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.select_filter_language))
                    && category.equals(context.getResources().getString(R.string.select_specialization))
                    && !area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_AREA + " like ? " +
                        "AND " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + area + "%", "%" + language + "%"};
            } else if (language.equals(context.getResources().getString(R.string.select_filter_language))
                    && category.equals(context.getResources().getString(R.string.select_specialization))
                    && !area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + area + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.select_filter_language))
                    && category.equals(context.getResources().getString(R.string.select_specialization))
                    && area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + language + "%"};
            } else if (language.equals(context.getResources().getString(R.string.select_filter_language))
                    && !category.equals(context.getResources().getString(R.string.select_specialization))
                    && area.equals(context.getResources().getString(R.string.select_area))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? ";
                args = new String[]{"%" + category + "%"};
            } else if (language.equals(context.getResources().getString(R.string.select_filter_language))
                    && category.equals(context.getResources().getString(R.string.select_specialization))
                    && area.equals(context.getResources().getString(R.string.select_area))) {
                // All three filters at their placeholders return every astrologer, with no
                // arguments bound.
                sql = "select * from tbl_astrologer";
                args = null;
            } else {
                // Reached only when all three filters differ from their placeholders, the one
                // combination the seven branches above leave out.
                sql = "select * from tbl_astrologer where " + ASTRO_LANGUAGE + " like ? " +
                        "AND " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + language + "%", "%" + category + "%", "%" + area + "%"};
            }
        } catch (Exception e) {
            // A failure while reading the resource strings is reported with the context passed in,
            // not the static one.
            MoEngageEventTracker.setDBExceptionTracking(context, TABLE_ASTROLOGER, e.toString());
            e.printStackTrace();
            sql = "";
            args = null;
        }
        SQLiteDatabase database = this.getReadableDatabase();
        List<AstrologerModel> astrologerList = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                AstrologerModel astrologerModel = new AstrologerModel(
                        cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9),
                        cursor.getString(10), cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16));
                astrologerList.add(astrologerModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        // The list was created as an ArrayList, so this cast always succeeds.
        return (ArrayList<AstrologerModel>) astrologerList;
    }

    /**
     * Same eight-way choice as getFilterResult. Here a filter counts as unset when it equals the
     * single filter_blank resource string, and that same string is compared for all three filters.
     */
    public ArrayList<AstrologerModel> getFilterList(String language, String category, String area, Context context) {
        String sql;
        String[] args;
        try {
            if (language.equals(context.getResources().getString(R.string.filter_blank))
                    && !category.equals(context.getResources().getString(R.string.filter_blank))
                    && !area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + category + "%", "%" + area + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.filter_blank))
                    && !category.equals(context.getResources().getString(R.string.filter_blank))
                    && area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + category + "%", "%" + language + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.filter_blank))
                    && category.equals(context.getResources().getString(R.string.filter_blank))
                    && !area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_AREA + " like ? " +
                        "AND " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + area + "%", "%" + language + "%"};
            } else if (language.equals(context.getResources().getString(R.string.filter_blank))
                    && category.equals(context.getResources().getString(R.string.filter_blank))
                    && !area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + area + "%"};
            } else if (!language.equals(context.getResources().getString(R.string.filter_blank))
                    && category.equals(context.getResources().getString(R.string.filter_blank))
                    && area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_LANGUAGE + " like ? ";
                args = new String[]{"%" + language + "%"};
            } else if (language.equals(context.getResources().getString(R.string.filter_blank))
                    && !category.equals(context.getResources().getString(R.string.filter_blank))
                    && area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer where " + ASTRO_CATEGORY + " like ? ";
                args = new String[]{"%" + category + "%"};
            } else if (language.equals(context.getResources().getString(R.string.filter_blank))
                    && category.equals(context.getResources().getString(R.string.filter_blank))
                    && area.equals(context.getResources().getString(R.string.filter_blank))) {
                sql = "select * from tbl_astrologer";
                args = null;
            } else {
                sql = "select * from tbl_astrologer where " + ASTRO_LANGUAGE + " like ? " +
                        "AND " + ASTRO_CATEGORY + " like ? " +
                        "AND " + ASTRO_AREA + " like ? ";
                args = new String[]{"%" + language + "%", "%" + category + "%", "%" + area + "%"};
            }
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(context, TABLE_ASTROLOGER, e.toString());
            e.printStackTrace();
            sql = "";
            args = null;
        }
        SQLiteDatabase database = this.getReadableDatabase();
        List<AstrologerModel> astrologerList = new ArrayList<>();
        Cursor cursor = database.rawQuery(sql, args);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                AstrologerModel astrologerModel = new AstrologerModel(
                        cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7), cursor.getString(8), cursor.getString(9),
                        cursor.getString(10), cursor.getString(11), cursor.getString(12),
                        cursor.getString(13), cursor.getString(14), cursor.getString(15),
                        cursor.getString(16));
                astrologerList.add(astrologerModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return (ArrayList<AstrologerModel>) astrologerList;
    }
    // endregion

    // region Daily Horoscope
    public Boolean isDailyHoroscopeTableEmpty() {
        // Returns true for an empty daily horoscope table. COUNT(*) always gives one row, so the
        // count read after moveToFirst decides.
        boolean empty = false;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT count(*) FROM " + TABLE_DAILY_HOROSCOPE, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        if (!cursor.isClosed()) cursor.close();
        if (count <= 0) empty = true;
        return empty;
    }

    public boolean isTableExists() {
        SQLiteDatabase database = this.getReadableDatabase();
        if (database == null || !database.isOpen()) database = this.getReadableDatabase();
        if (!database.isReadOnly()) database = this.getReadableDatabase();
        // try-with-resources closes the cursor on both return paths. Only the table name in
        // sqlite_master is checked, not its rows.
        try (Cursor cursor = database.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = 'userDailyHoroscope'",
                null)) {
            if (cursor != null && cursor.getCount() > 0) return true;
        }
        return false;
    }

    public boolean isSookshmaTableExists() {
        SQLiteDatabase database = this.getReadableDatabase();
        if (database == null || !database.isOpen()) database = this.getReadableDatabase();
        if (!database.isReadOnly()) database = this.getReadableDatabase();
        // Same sqlite_master check for the Sookshma Prana table, with the cursor closed by
        // try-with-resources.
        try (Cursor cursor = database.rawQuery(
                "select DISTINCT tbl_name from sqlite_master where tbl_name = 'userSookshmaPrana'",
                null)) {
            if (cursor != null && cursor.getCount() > 0) return true;
        }
        return false;
    }

    public Boolean isSookshmaPranaTableEmpty() {
        // True when the Sookshma Prana table holds no rows, from the single COUNT(*) row.
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT count(*) FROM " + TABLE_SOOKSHMAPRANA, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count <= 0;
    }

    public Boolean isNextDailyHoroscopeAvailable(String date, String category) {
        boolean result = false;
        // True when at least one cached row has exactly this date text and category. The date must
        // use the same text form that addPredictionData stored.
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_DAILY_HOROSCOPE + " WHERE "
                        + DATE + " = ? AND " + CATEGORY + " = ?",
                new String[]{String.valueOf(date), String.valueOf(category)});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) result = true;
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return result;
    }

    /**
     * Walks the periods and, for each one containing currentDate, with both ends inclusive, asks
     * whether another row follows in cursor order. Example: three rows with the date inside row 1
     * move to row 2, which succeeds, so the result is true. With the date inside row 2, moving to
     * row 3 fails, so the result is false.
     */
    public boolean isNextSookshmaPranaAvailable(String currentDate) {
        boolean result = false;
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SOOKSHMAPRANA, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    // Locale.ENGLISH keeps parsing independent of the device locale. A row whose
                    // dates do not fit the pattern is reported and skipped.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    try {
                        Date startDate = sdf.parse(cursor.getString(2));
                        Date endDate = sdf.parse(cursor.getString(3));
                        Date currentDateFormat = sdf.parse(currentDate);
                        if (!startDate.after(currentDateFormat) && !endDate.before(currentDateFormat))
                            result = cursor.moveToPosition(cursor.getPosition() + 1);
                    } catch (Exception e) {
                        MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_SOOKSHMAPRANA, e.toString());
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
            if (!cursor.isClosed()) cursor.close();
        }
        return result;
    }

    /**
     * Inserts every model inside one transaction. Nothing is unique on user, date and category, so
     * rows already cached for a key stay alongside the new ones. All four getters must return
     * non-null text.
     */
    public void addPredictionData(ArrayList<DailyPredictionModel> listForDatabase) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        for (int i = 0; i < listForDatabase.size(); i++) {
            DailyPredictionModel model = listForDatabase.get(i);
            SQLiteStatement statement = database.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_DAILY_HOROSCOPE
                            + " (" + USRID + "," + DATE + "," + CATEGORY + "," + PREDICTION_DATA
                            + ") VALUES (?,?,?,?)");
            statement.bindString(1, model.getUserId());
            statement.bindString(2, model.getDate());
            statement.bindString(3, model.getCategory());
            statement.bindString(4, model.getPredictionData());
            statement.execute();
            statement.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    // Removes existing rows for the same user, date and category before inserting the new ones
    public void addPanchangaData(ArrayList<DailyPredictionModel> listForDatabase) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < listForDatabase.size(); i++) {
                DailyPredictionModel model = listForDatabase.get(i);
                // The first transaction removes, for each model, every row with its userId, date
                // and category. The finally ends it even if a delete throws, and such a throw
                // leaves the method before any insert.
                database.delete(TABLE_DAILY_HOROSCOPE,
                        USRID + " = ? AND " + DATE + " = ? AND " + CATEGORY + " = ?",
                        new String[]{String.valueOf(model.getUserId()), String.valueOf(model.getDate()),
                                String.valueOf(model.getCategory())});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // The inserts run in a second transaction, so between the two commits a reader sees the
        // old rows gone and the new ones not yet written.
        database.beginTransaction();
        for (int i = 0; i < listForDatabase.size(); i++) {
            DailyPredictionModel model = listForDatabase.get(i);
            SQLiteStatement statement = database.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_DAILY_HOROSCOPE
                            + " (" + USRID + "," + DATE + "," + CATEGORY + "," + PREDICTION_DATA
                            + ") VALUES (?,?,?,?)");
            statement.bindString(1, model.getUserId());
            statement.bindString(2, model.getDate());
            statement.bindString(3, model.getCategory());
            statement.bindString(4, model.getPredictionData());
            statement.execute();
            statement.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * For each date in order, takes the first row with that date and category and appends an
     * object holding date, Prediction and isPurchased. Prediction is the stored JSON from position
     * 4. Any failure is reported, and the array built so far is returned as a string.
     */
    public String getDailyPredictionData(String[] datesMayday, String category) throws JSONException {
        JSONArray predictionList = new JSONArray();
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            boolean isPurchased =
                    SharedPreferenceMethods.getBoolean(mContext, "couponPurchaseActive")
                            || SharedPreferenceMethods.getBoolean(mContext, "subscriptionActive");
            for (int i = 0; i < datesMayday.length; i++) {
                Cursor cursor = db.rawQuery(
                        "SELECT * FROM " + TABLE_DAILY_HOROSCOPE
                                + " WHERE " + DATE + " = ? AND " + CATEGORY + " = ?",
                        new String[]{String.valueOf(datesMayday[i]), String.valueOf(category)});
                if (cursor != null && cursor.getCount() > 0) {
                    JSONObject prediction;
                    if (cursor.moveToFirst()) {
                        prediction = new JSONObject();
                        prediction.put("date", datesMayday[i]);
                        try {
                            prediction.put("Prediction", new JSONObject(cursor.getString(4)));
                        } catch (JSONException e) {
                            // A stored prediction that is not valid JSON closes the cursor and
                            // rethrows. The outer catch then reports it and returns the entries
                            // collected before it.
                            cursor.close();
                            throw e;
                        }
                        prediction.put("isPurchased", isPurchased);
                        predictionList.put(prediction);
                    } else {
                        predictionList = new JSONArray();
                        predictionList.put(getErrorJson());
                    }
                } else {
                    // A date without a row replaces the whole array with one error object, and
                    // later dates that have rows are appended after it. Example: for dates A, B
                    // and C with only B absent, the result holds the error and then C.
                    predictionList = new JSONArray();
                    predictionList.put(getErrorJson());
                }
                if (cursor != null) cursor.close();
            }
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_DAILY_HOROSCOPE, e.toString());
        }
        return predictionList.toString();
    }

    /**
     * Same dump format as getAvailableProfilesAll, applied to the cached daily predictions. The id
     * column is skipped.
     */
    public String getDailyPredciitonDataAll() {
        StringBuilder sb = new StringBuilder("");
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_DAILY_HOROSCOPE, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                int count = cursor.getColumnCount();
                for (int i = 1; i < count; i++)
                    sb.append(cursor.getString(i)).append("|||");
                sb.append("\n===============\n");
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return sb.toString();
    }
    // endregion

    // region Sookshma Prana
    public void addSookshmaprana(ArrayList<SookshmaPranaModel> listForDatabase) {
        // Inserts each period in one transaction. All five getters must return non-null text, and
        // rows already present for the same period are kept alongside the new ones.
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        for (int i = 0; i < listForDatabase.size(); i++) {
            SookshmaPranaModel model = listForDatabase.get(i);
            SQLiteStatement statement = database.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_SOOKSHMAPRANA
                            + " (" + USRID + "," + START_DATE + "," + END_DATE + ","
                            + PREDICTION + "," + POINTER + ") VALUES (?,?,?,?,?)");
            statement.bindString(1, model.getUserId());
            statement.bindString(2, model.getStartDate());
            statement.bindString(3, model.getEndDate());
            statement.bindString(4, model.getPrediction());
            statement.bindString(5, model.getPointer());
            statement.execute();
            statement.clearBindings();
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Same text dump for the Sookshma Prana rows, without the id column.
     */
    public String getSookshmaPredciitonDataAll() {
        StringBuilder sb = new StringBuilder("");
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_SOOKSHMAPRANA, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                int count = cursor.getColumnCount();
                for (int i = 1; i < count; i++)
                    sb.append(cursor.getString(i)).append("|||");
                sb.append("\n===============\n");
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return sb.toString();
    }

    /**
     * Finds the first period whose start and end enclose selectedDate, with both ends inclusive.
     * It copies that period's JSON, adds a date field in yyyyMMdd form, and wraps it with the full
     * selectedDate and the purchase flag. getNextSookshmaPranaPrediction then appends the period
     * after it. The result is a JSON array string.
     */
    public String getSookshmaPranaPrediction(String selectedDate) {
        int position = 0;
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray predictionList = new JSONArray();
        boolean isPurchased = false;
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SOOKSHMAPRANA, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    try {
                        Date startDate = sdf.parse(cursor.getString(2));
                        Date endDate = sdf.parse(cursor.getString(3));
                        Date currentDate = sdf.parse(selectedDate);
                        if (!startDate.after(currentDate) && !endDate.before(currentDate)) {
                            JSONObject predictionDate = new JSONObject();
                            JSONObject sookhmaPrediction = new JSONObject(cursor.getString(4));
                            sookhmaPrediction.put("date", df.format(sdf.parse(selectedDate)));
                            predictionDate.put("date", selectedDate);
                            predictionDate.put("Prediction", sookhmaPrediction);
                            if (SharedPreferenceMethods.getBoolean(mContext, "couponPurchaseActive")
                                    || SharedPreferenceMethods.getBoolean(mContext, "subscriptionActive"))
                                isPurchased = true;
                            predictionDate.put("isPurchased", isPurchased);
                            predictionList.put(predictionDate);
                            // Records the matched row for the follow-up lookup. When nothing
                            // matches, position stays 0, so the second entry comes from row 1.
                            position = cursor.getPosition();
                            break;
                        }
                    } catch (Exception e) {
                        // A row whose dates or JSON fail to parse adds an error object and the
                        // scan goes on, so several error objects can come before a match.
                        predictionList.put(getErrorJson());
                        MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_SOOKSHMAPRANA, e.toString());
                    }
                } while (cursor.moveToNext());
            }
        } else {
            predictionList.put(getErrorJson());
        }
        if (cursor != null) cursor.close();
        // After this line the array holds at least one element, so the follow-up entry always
        // lands at index 1 or later.
        if (predictionList.length() == 0) predictionList.put(getErrorJson());
        return getNextSookshmaPranaPrediction(position, predictionList, isPurchased);
    }

    /**
     * Returns the End field from the JSON of the last period that encloses selectedDate, or an
     * empty string when none does or the table is empty.
     */
    public String getSookshmaPranaStartDate(String selectedDate) {
        String date = "";
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_SOOKSHMAPRANA, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                try {
                    Date startDate = sdf.parse(cursor.getString(2));
                    Date endDate = sdf.parse(cursor.getString(3));
                    Date currentDate = sdf.parse(selectedDate);
                    if (!startDate.after(currentDate) && !endDate.before(currentDate))
                        date = new JSONObject(cursor.getString(4)).getString("End");
                } catch (Exception e) {
                    MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_SOOKSHMAPRANA, e.toString());
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) cursor.close();
        return date;
    }

    /**
     * Queries the table again and reads the row at position + 1. Its JSON receives a date field
     * copied from its own Start value, and the wrapper uses the same Start as its date. The
     * purchase flag is passed in from the caller. When no next row exists, or the table is empty,
     * an error object is appended instead.
     */
    private String getNextSookshmaPranaPrediction(int position, JSONArray predictionList, boolean
            isPurchased) {
        try {
            Cursor cursor = this.getReadableDatabase().rawQuery(
                    "SELECT * FROM " + TABLE_SOOKSHMAPRANA, null);
            if (cursor != null && cursor.getCount() > 0) {
                if (cursor.moveToPosition(position + 1)) {
                    JSONObject predictionObject = new JSONObject();
                    JSONObject prediction = new JSONObject(cursor.getString(4));
                    prediction.put("date", prediction.getString("Start"));
                    predictionObject.put("date", prediction.getString("Start"));
                    predictionObject.put("Prediction", prediction);
                    predictionObject.put("isPurchased", isPurchased);
                    predictionList.put(predictionObject);
                } else {
                    predictionList.put(getErrorJson());
                }
            } else {
                predictionList.put(getErrorJson());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_SOOKSHMAPRANA, e.toString());
            // After an exception, an error object is added only if the array holds just one entry,
            // so the result still has two elements in that case.
            if (predictionList.length() == 1) predictionList.put(getErrorJson());
        }
        return predictionList.toString();
    }

    /**
     * Builds the error placeholder that the prediction readers append. The error field holds the
     * string true, not a JSON boolean, together with a fixed message.
     */
    private JSONObject getErrorJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("error", "true");
            json.put("message", "API call not completed");
        } catch (Exception ignored) {
        }
        return json;
    }

    public void deleteSookshmaPrana() {
        // Empties the Sookshma Prana cache. The table itself stays, so addSookshmaprana can refill
        // it at once.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(TABLE_SOOKSHMAPRANA, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deletePredictions() {
        // Empties the daily horoscope cache while keeping the table.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.delete(TABLE_DAILY_HOROSCOPE, null, null);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteTempUsers() {
        // Clears the temporary profile that addTempNewUser keeps.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        db.execSQL("delete from " + TABLE_TEMP_USERS);
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    // endregion

    // region Horoscope Purchase
    public void insertHoroscopePurchaseDetails(HoroscopePurchaseData horoscopePurchaseData) {
        try {
            // Adds one purchase row from eleven non-null strings, with the key assigned by
            // AUTOINCREMENT. A failure is reported and printed, and nothing is returned.
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            SQLiteStatement stmt = db.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_HOROSCOPE_PURCHASE
                            + " (" + USER_NAME + "," + USER_DOB + "," + USER_TOB + ","
                            + USER_POB + "," + USER_GENDER + "," + USER_LANG + ","
                            + IS_USER_UPDATED + "," + IS_USER_DELETED + ","
                            + REPORT_ID + "," + REPORT_LANG + "," + REPORT_TYPE
                            + ") VALUES (?,?,?,?,?,?,?,?,?,?,?)");
            stmt.bindString(1, horoscopePurchaseData.getUserName());
            stmt.bindString(2, horoscopePurchaseData.getUserDob());
            stmt.bindString(3, horoscopePurchaseData.getUserTob());
            stmt.bindString(4, horoscopePurchaseData.getUserPob());
            stmt.bindString(5, horoscopePurchaseData.getUserGender());
            stmt.bindString(6, horoscopePurchaseData.getUserLang());
            stmt.bindString(7, horoscopePurchaseData.getIsUpdated());
            stmt.bindString(8, horoscopePurchaseData.getIsDeleted());
            stmt.bindString(9, horoscopePurchaseData.getReportId());
            stmt.bindString(10, horoscopePurchaseData.getReportLanguage());
            stmt.bindString(11, horoscopePurchaseData.getReportType());
            stmt.execute();
            stmt.clearBindings();
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_HOROSCOPE_PURCHASE, e.toString());
            e.printStackTrace();
        }
    }

    public void updateHoroscopePurchaseDetails(HoroscopePurchaseData horoscopePurchaseData) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Finds purchase rows whose name, dob, tob, gender, place and report language all equal
        // the given values. String.valueOf turns a null getter result into the text null, which
        // then must match literally.
        Cursor cursor = db.query(TABLE_HOROSCOPE_PURCHASE, new String[]{USRID},
                USER_NAME + " = ? AND " + USER_DOB + " = ? AND " + USER_TOB + " = ? AND "
                        + USER_GENDER + " = ? AND " + USER_POB + " = ? AND " + REPORT_LANG + " = ?",
                new String[]{String.valueOf(horoscopePurchaseData.getUserName()),
                        String.valueOf(horoscopePurchaseData.getUserDob()),
                        String.valueOf(horoscopePurchaseData.getUserTob()),
                        String.valueOf(horoscopePurchaseData.getUserGender()),
                        String.valueOf(horoscopePurchaseData.getUserPob()),
                        String.valueOf(horoscopePurchaseData.getReportLanguage())},
                null, null, null, null);
        db.beginTransaction();
        // Only the first match gets reportType 1. With no match the table stays unchanged, but the
        // transaction is still marked successful.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String[] whereArgs = {cursor.getString(0)};
            ContentValues content = new ContentValues();
            content.put(REPORT_TYPE, "1");
            db.update(TABLE_HOROSCOPE_PURCHASE, content, USRID + " = ?", whereArgs);
        }
        if (cursor != null) cursor.close();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public List<HoroscopePurchaseData> getHoroscopePurchaseDetails() {
        String paysql = "SELECT * FROM " + TABLE_HOROSCOPE_PURCHASE;
        List<HoroscopePurchaseData> horoscopePurchaseData = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery(paysql, null);
        // Reads each column by name and passes the values in the order the HoroscopePurchaseData
        // constructor takes them, key first. An empty table gives an empty list.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String userId = cursor.getString(cursor.getColumnIndex(USRID));
                String userName = cursor.getString(cursor.getColumnIndex(USER_NAME));
                String userDob = cursor.getString(cursor.getColumnIndex(USER_DOB));
                String userTob = cursor.getString(cursor.getColumnIndex(USER_TOB));
                String userPob = cursor.getString(cursor.getColumnIndex(USER_POB));
                String userGender = cursor.getString(cursor.getColumnIndex(USER_GENDER));
                String userLang = cursor.getString(cursor.getColumnIndex(USER_LANG));
                String isUpdated = cursor.getString(cursor.getColumnIndex(IS_USER_UPDATED));
                String isDeleted = cursor.getString(cursor.getColumnIndex(IS_USER_DELETED));
                String reportId = cursor.getString(cursor.getColumnIndex(REPORT_ID));
                String reportLanguage = cursor.getString(cursor.getColumnIndex(REPORT_LANG));
                String reportType = cursor.getString(cursor.getColumnIndex(REPORT_TYPE));
                horoscopePurchaseData.add(new HoroscopePurchaseData(
                        userId, userName, userDob, userTob, userPob, userGender, userLang,
                        isUpdated, isDeleted, reportId, reportLanguage, reportType));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return horoscopePurchaseData;
    }

    public String[] getPurchasedReportType(HoroscopePurchaseData item, int pos, Context context) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Starts from type 1 with the item's report language. Among rows sharing the item's
        // reportId, the first whose name, dob, tob, gender and place all equal the item's turns
        // this into type 0 with the item's user language. Example: a same-report row that differs
        // only in tob keeps type 1.
        String[] reportType = {"1", String.valueOf(item.getReportLanguage())};
        try {
            String selectQuery = "SELECT * FROM " + TABLE_HOROSCOPE_PURCHASE
                    + " WHERE " + REPORT_ID + " IN (?)";
            Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(item.getReportId())});
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    if (cursor.getString(0) != null && !cursor.getString(0).equals("")) {
                        String userName = cursor.getString(cursor.getColumnIndex(USER_NAME));
                        String userDob = cursor.getString(cursor.getColumnIndex(USER_DOB));
                        String userTOB = cursor.getString(cursor.getColumnIndex(USER_TOB));
                        String userGender = cursor.getString(cursor.getColumnIndex(USER_GENDER));
                        String userPlace = cursor.getString(cursor.getColumnIndex(USER_POB));
                        if (item.getUserName().equals(userName) && item.getUserDob().equals(userDob)
                                && item.getUserTob().equals(userTOB) && item.getUserGender().equals(userGender)
                                && item.getUserPob().equals(userPlace)) {
                            reportType[0] = "0";
                            reportType[1] = item.getUserLang();
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(context, TABLE_HOROSCOPE_PURCHASE, e.toString());
        }
        return reportType;
    }
    // endregion

    // region Couple Horoscope
    public void addCoupleHoroscope(CoupleHoroscopeModel coupleHoroscopeModel) {
        // Adds one couple row from three non-null strings. Every call adds a row, because only the
        // AUTOINCREMENT id is unique.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE_COUPLE_HOROSCOPE
                        + " (" + PROFILE_HOROSCOPE + "," + PARTNER_HOROSCOPE + "," + STATUS
                        + ") VALUES (?,?,?)");
        stmt.bindString(1, coupleHoroscopeModel.getProfileHoroscope());
        stmt.bindString(2, coupleHoroscopeModel.getPartnerHoroscope());
        stmt.bindString(3, coupleHoroscopeModel.getStatus());
        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public List<CoupleHoroscopeModel> getCouplesDetails() {
        List<CoupleHoroscopeModel> coupleHoroscopeModelList = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT  * FROM " + TABLE_COUPLE_HOROSCOPE, null);
        // Fills profile, partner and status from positions 1 to 3. The row id is not copied into
        // the models.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                CoupleHoroscopeModel coupleHoroscopeModel = new CoupleHoroscopeModel();
                coupleHoroscopeModel.setProfileHoroscope(cursor.getString(1));
                coupleHoroscopeModel.setPartnerHoroscope(cursor.getString(2));
                coupleHoroscopeModel.setStatus(cursor.getString(3));
                coupleHoroscopeModelList.add(coupleHoroscopeModel);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return coupleHoroscopeModelList;
    }
    // endregion

    // region Single Product
    public void addSinglProd(long id) {
        // Stores the id as decimal text. Repeated ids add further rows, since the table has no
        // uniqueness beyond its own key.
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        SQLiteStatement stmt = db.compileStatement(
                "INSERT OR REPLACE INTO " + SINGLE_PROD_TABLE + " (" + USRID + ") VALUES (?)");
        stmt.bindString(1, String.valueOf(id));
        stmt.execute();
        stmt.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Queries the cart table: true when any cart row carries this sku. The projection does not
     * affect the result.
     */
    public Boolean isSingleProductAdded(String productToAdd) {
        boolean isSingleProductAdded = false;
        String[] SingleProduct = {ID, PRODUCT_SKU, AMOUNT};
        Cursor cursor = this.getReadableDatabase().query(TABLE_CART_DATA, SingleProduct,
                PRODUCT_SKU + "=?", new String[]{productToAdd}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) isSingleProductAdded = true;
        if (cursor != null) cursor.close();
        return isSingleProductAdded;
    }

    public List<String> listAllSingleProdUsers() {
        List<String> usersList = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().rawQuery("SELECT  * FROM " + SINGLE_PROD_TABLE, null);
        // Returns the stored ids from position 1 as text, in the order SQLite yields them.
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                usersList.add(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return usersList;
    }
    // endregion

    // region Product Languages
    public boolean ifProductLanguageExist(String productSKU) {
        boolean exist = false;
        // True when at least one product-language row has this sku.
        Cursor cursor = this.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE_PRODUCT_LANGUAGE + " WHERE " + PRODUCT_SKU + " = ?",
                new String[]{productSKU});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) exist = true;
        if (cursor != null) cursor.close();
        return exist;
    }

    /**
     * Upserts each sku-to-languages pair inside one outer transaction. HashMap order decides the
     * sequence. ifProductLanguageExist calls getReadableDatabase, which returns this same open
     * connection, so it sees rows inserted earlier in the loop.
     */
    public void addProductLanguages(HashMap<String, String> productMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        for (Map.Entry<String, String> map : productMap.entrySet()) {
            if (!ifProductLanguageExist(map.getKey())) {
                SQLiteStatement statement = db.compileStatement(
                        "INSERT OR REPLACE INTO " + TABLE_PRODUCT_LANGUAGE
                                + " (" + PRODUCT_SKU + "," + AVAILABLE_LANGUAGES
                                + ") VALUES (?,?)");
                statement.bindString(1, map.getKey());
                statement.bindString(2, map.getValue());
                statement.execute();
                statement.clearBindings();
            } else {
                // An existing sku is updated rather than inserted again, which keeps one row per
                // sku.
                updateProductLanguages(db, map.getKey(), map.getValue());
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Opens its own transaction. When called from addProductLanguages this nests inside the outer
     * one, and Android then commits the change only when the outer transaction commits. Each
     * matching row triggers the same update by sku, which yields the same final value.
     */
    public void updateProductLanguages(SQLiteDatabase database, String productSKU, String productLanguages) {
        String selectQuery = "SELECT * FROM " + TABLE_PRODUCT_LANGUAGE + " WHERE " + PRODUCT_SKU + " = ?";
        try {
            Cursor cursor = database.rawQuery(selectQuery, new String[]{productSKU});
            database.beginTransaction();
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    ContentValues content = new ContentValues();
                    content.put(AVAILABLE_LANGUAGES, productLanguages);
                    database.update(TABLE_PRODUCT_LANGUAGE, content,
                            PRODUCT_SKU + " = ?", new String[]{String.valueOf(productSKU)});
                } while (cursor.moveToNext());
            }
            database.setTransactionSuccessful();
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns the languages text of the last row with this sku, or an empty string when none
     * exists.
     */
    public String getProductLanguages(String sku) {
        String[] proLanguage = {AVAILABLE_LANGUAGES};
        String productLanguages = "";
        Cursor cursor = this.getReadableDatabase().query(
                TABLE_PRODUCT_LANGUAGE, proLanguage, PRODUCT_SKU + "=?",
                new String[]{sku}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                productLanguages = cursor.getString(cursor.getColumnIndex(AVAILABLE_LANGUAGES));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return productLanguages;
    }
    // endregion

    // region In Cart
    public void addCartData(CartDataModel cartData) {
        SQLiteDatabase db = this.getWritableDatabase();
        // A missing cart table is created whole. An existing one gets any absent currency, image
        // and status columns before the insert names them.
        if (!isCartTableExist(db)) onCreate(db);
        else isCartCurrencyAvailable();
        db.beginTransaction();
        SQLiteStatement statement = db.compileStatement(
                "INSERT OR REPLACE INTO " + TABLE_CART_DATA
                        + " (" + PRODUCT_NAME + "," + PRODUCT_SKU + "," + AMOUNT + ","
                        + USER_PROFILE + "," + PORUTHAM_DATA + "," + REPORT_LANG + ","
                        + BASE_PRICE + "," + DEFAULT_DISCOUNT + "," + APP_DISCOUNT + ","
                        + SUBSCRIPTION_DISCOUNT + "," + COUPON_DISCOUNT + "," + COUPON_CODE + ","
                        + PROFILE_INDEX + "," + PARTNER_PROFILE_INDEX + "," + CONSULTATION_DATA + ","
                        + TIME_STAMP + "," + CART_CURRENCY + "," + CART_PRODUCT_IMAGE + ","
                        + CART_PRODUCT_STATUS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // Nineteen values are bound in the order of the column list. The profile and porutham JSON
        // fall back to empty strings, and every other getter must return non-null text. The id is
        // left to SQLite, so each call adds an entry.
        statement.bindString(1, cartData.getProductName());
        statement.bindString(2, cartData.getProductSku());
        statement.bindString(3, cartData.getAmount());
        statement.bindString(4, (cartData.getUserProfile() == null) ? "" : cartData.getUserProfile());
        statement.bindString(5, (cartData.getPoruthamData() != null) ? cartData.getPoruthamData() : "");
        statement.bindString(6, cartData.getReportLanguage());
        statement.bindString(7, cartData.getBasePrice());
        statement.bindString(8, cartData.getDefaultDiscount());
        statement.bindString(9, cartData.getAppDiscount());
        statement.bindString(10, cartData.getSubscriptionDiscount());
        statement.bindString(11, cartData.getCouponDiscount());
        statement.bindString(12, cartData.getCouponCode());
        statement.bindString(13, cartData.getProfileIndex());
        statement.bindString(14, cartData.getPartnerProfileIndex());
        statement.bindString(15, cartData.getConsultationData());
        statement.bindString(16, cartData.getTimestamp());
        statement.bindString(17, cartData.getCurrency());
        statement.bindString(18, cartData.getProductImage());
        statement.bindString(19, cartData.getProductStatus());
        statement.execute();
        statement.clearBindings();
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void deleteCartTable() {
        // Empties the cart only when the table exists, so an absent table is not an error here.
        if (isCartTableExist(this.getReadableDatabase())) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            db.delete(TABLE_CART_DATA, null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    public void deleterowfromcart(String idToDelete) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        // Removes one entry by its row id, passed as text.
        db.delete(TABLE_CART_DATA, ID + " = ?", new String[]{idToDelete});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Spreads cashBackAmount over eligible entries in proportion to their share of cartTotal minus
     * subPrice. An eligible entry has a sku other than PCOL and PPOL and empty consultationData.
     * Example: cartTotal 1000, subPrice 200 and cashBackAmount 80 give adjustedTotal 800. An
     * amount of 400 then becomes 400 - 400/800*100*80/100 = 360. Returns the row count of the last
     * update only, or 0 for an empty cart.
     */
    public int updateCartEntryPriceCashback(Double cashBackAmount, double cartTotal,
                                            boolean isDailyHoroscopeProduct,
                                            double cashback, double subPrice) {
        SQLiteDatabase db = this.getWritableDatabase();
        int update = 0;
        try {
            // The entries are read before the transaction begins. Each amount is then reread by id
            // through getProductAmount on the same connection.
            List<CartDataModel> cartEntryList = getCartEntries();
            double adjustedTotal = cartTotal - subPrice;
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                double priceAmount;
                if (!cartEntryList.get(i).getProductSku().equals("PCOL")
                        && !cartEntryList.get(i).getProductSku().equals("PPOL")
                        && cartEntryList.get(i).getConsultationData().equals("")) {
                    double amount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId()));
                    // The *100.0 and /100.0 cancel, so this is amount - amount * cashBackAmount /
                    // adjustedTotal.
                    priceAmount = amount - amount / adjustedTotal * 100.0 * cashBackAmount / 100.0;
                } else {
                    priceAmount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId()));
                }
                if (isDailyHoroscopeProduct) {
                    // Applies to every entry, eligible or not, and adds a share of cashback in
                    // proportion to cartTotal minus cashBackAmount. Continuing the example with
                    // cashback 46, the price becomes 360/920*46 + 360 = 378.
                    priceAmount = priceAmount / (cartTotal - cashBackAmount) * 100.0 * cashback / 100.0 + priceAmount;
                }
                content.put(AMOUNT, String.valueOf(priceAmount));
                update = db.update(TABLE_CART_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).getProductId()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
            // Returning inside the catch still runs the finally, which ends the transaction
            // without success, so every amount changed in this call is rolled back.
            return update;
        } finally {
            db.endTransaction();
        }
        return update;
    }

    /**
     * Raises every entry, with no sku filter, by its share of priceWithGst relative to taxPrice.
     * Example: taxPrice 500, priceWithGst 90 and an amount of 250 give 250/500*90 + 250 = 295.
     * Returns the row count of the last update, or 0.
     */
    public int updateCartEntryPriceWithGst(double taxPrice, double priceWithGst) {
        SQLiteDatabase db = this.getWritableDatabase();
        int update = 0;
        try {
            List<CartDataModel> cartEntryList = getCartEntries();
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                String productId = cartEntryList.get(i).getProductId();
                double priceAmount = Double.parseDouble(getProductAmount(db, productId));
                content.put(AMOUNT, String.valueOf(priceAmount / taxPrice * 100.0 * priceWithGst / 100.0 + priceAmount));
                update = db.update(TABLE_CART_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).getProductId()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
        } finally {
            db.endTransaction();
        }
        return update;
    }

    /**
     * For eligible entries, first removes a share of discountTotal, which is paidAmount -
     * subPrice, measured against paidAmount - secondProfileDiscount. When totalAmount is positive,
     * it then removes a share of totalAmount measured against subPrice - secondProfileDiscount.
     * Example: paidAmount 1000, subPrice 900, secondProfileDiscount 0, totalAmount 90 and an
     * amount of 500 give 450 after the first step and 405 after the second.
     */
    public int updateCouponDetails(String couponStr, Double totalAmount, double paidAmount,
                                   double subPrice,
                                   boolean isPartnerProfile, double secondTotalVal,
                                   double secondProfileDiscount) {
        SQLiteDatabase db = this.getWritableDatabase();
        int update = 0;
        try {
            List<CartDataModel> cartEntryList = getCartEntries();
            double discountTotal = paidAmount - subPrice;
            double adjustedTotal = paidAmount - secondProfileDiscount;
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                double priceAmount;
                if (!cartEntryList.get(i).getProductSku().equals("PCOL")
                        && !cartEntryList.get(i).getProductSku().equals("PPOL")
                        && cartEntryList.get(i).getConsultationData().equals("")) {
                    double amount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId()));
                    priceAmount = amount - amount / adjustedTotal * 100.0 * discountTotal / 100.0;
                    if (totalAmount > 0.0) {
                        priceAmount -= priceAmount / (subPrice - secondProfileDiscount) * 100.0 * totalAmount / 100.0;
                    }
                    // Only eligible entries receive the coupon code. Ineligible ones keep whatever
                    // code they had.
                    content.put(COUPON_CODE, couponStr);
                } else {
                    priceAmount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId()));
                }
                if (isPartnerProfile) {
                    // The partner step applies to every entry and adds its share of secondTotalVal
                    // measured against subPrice - totalAmount.
                    priceAmount = priceAmount / (subPrice - totalAmount) * 100.0 * secondTotalVal / 100.0 + priceAmount;
                }
                content.put(AMOUNT, String.valueOf(priceAmount));
                update = db.update(TABLE_CART_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).getProductId()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
            return update;
        } finally {
            db.endTransaction();
        }
        return update;
    }

    /**
     * Reads offervalue from the coupon JSON. Eligible entries whose row id is listed in
     * astroCategory lose that flat value and store the coupon JSON as their code. Every eligible
     * entry then loses a share of totalAmount. Example: offervalue 50 takes an amount of 300 to
     * 250. With subPrice 1000, secondProfileDiscount 0 and totalAmount 100, the share is 25, so
     * the result is 225.
     */
    public int updateCouponDetailsAll(String coupon, List<String> astroCategory, Double totalAmount,
                                      double paidAmount, double subPrice,
                                      boolean isPartnerProfile, double secondTotalVal,
                                      double secondProfileDiscount) {
        SQLiteDatabase db = this.getWritableDatabase();
        int update = 0;
        try {
            JSONObject obj = new JSONObject(coupon);
            double discountTotal = paidAmount - subPrice;
            double adjustedTotal = paidAmount - secondProfileDiscount;
            String offerValue = String.valueOf(Double.parseDouble(obj.getString("offervalue")));
            List<CartDataModel> cartEntryList = getCartEntries();
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                double priceAmount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId()));
                if (!cartEntryList.get(i).getProductSku().equals("PCOL")
                        && !cartEntryList.get(i).getProductSku().equals("PPOL")
                        && cartEntryList.get(i).getConsultationData().equals("")) {
                    // astroCategory is compared against row ids from getProductId, not against
                    // skus.
                    if (astroCategory.contains(cartEntryList.get(i).getProductId())) {
                        priceAmount = Double.parseDouble(getProductAmount(db, cartEntryList.get(i).getProductId())) - Double.parseDouble(offerValue);
                        content.put(COUPON_CODE, coupon);
                    }
                    // adjustedTotal - discountTotal simplifies to subPrice -
                    // secondProfileDiscount, the same base that updateCouponDetails uses for its
                    // second step.
                    double percentage = priceAmount / (adjustedTotal - discountTotal) * 100.0;
                    if (totalAmount > 0.0) {
                        priceAmount -= percentage * totalAmount / 100.0;
                    }
                }
                if (isPartnerProfile) {
                    priceAmount = priceAmount / (subPrice - totalAmount) * 100.0 * secondTotalVal / 100.0 + priceAmount;
                }
                content.put(AMOUNT, String.valueOf(priceAmount));
                update = db.update(TABLE_CART_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).getProductId()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
        } finally {
            db.endTransaction();
        }
        return update;
    }

    public void updatePriceWithActual() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Resets every cart amount from its stored base price and discounts, replacing any
            // earlier cashback, GST or coupon adjustment. Example: base 1000 and discounts 100,
            // 50, 0 and 30 give 820. A discount that is empty or not numeric makes parseDouble
            // throw, which rolls back every reset in the transaction.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CART_DATA + " ORDER BY " + TIME_STAMP + " DESC", null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    db.beginTransaction();
                    if (cursor.moveToFirst()) {
                        do {
                            String[] whereArgs = {cursor.getString(cursor.getColumnIndex(ID))};
                            // Amount is the base price minus every discount applied to the entry
                            double priceAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex(BASE_PRICE)))
                                    - (Double.parseDouble(cursor.getString(cursor.getColumnIndex(DEFAULT_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(APP_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(SUBSCRIPTION_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(COUPON_DISCOUNT))));
                            ContentValues content = new ContentValues();
                            content.put(AMOUNT, String.valueOf(priceAmount));
                            db.update(TABLE_CART_DATA, content, ID + " = ?", whereArgs);
                        } while (cursor.moveToNext());
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
                } finally {
                    db.endTransaction();
                }
            }
            cursor.close();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
        }
    }

    /**
     * Blanks the coupon code on every cart row. Amounts are not touched here;
     * updatePriceWithActual is the method that recomputes them.
     */
    public void deleteCouponfromcart() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentValues content = new ContentValues();
            content.put(COUPON_CODE, "");
            db.update(TABLE_CART_DATA, content, null, null);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes every cart row with this sku whose stored profile has the same name, dob, tob,
     * place_name and gender as userProfile. The values are compared with Object.equals, so their
     * JSON types must agree: the string 5 and the number 5 differ.
     */
    public void removeProductFromCart(String astSKU, String userProfile) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            JSONObject userJsonObj = new JSONObject(userProfile);
            Cursor cursor = db.query(TABLE_CART_DATA, new String[]{ID, PRODUCT_SKU, USER_PROFILE},
                    PRODUCT_SKU + "=?", new String[]{astSKU}, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    db.beginTransaction();
                    if (cursor.moveToFirst()) {
                        do {
                            JSONObject userDBJson = new JSONObject(cursor.getString(cursor.getColumnIndex(USER_PROFILE)));
                            if (userDBJson.get("name").equals(userJsonObj.get("name"))
                                    && userDBJson.get("dob").equals(userJsonObj.get("dob"))
                                    && userDBJson.get("tob").equals(userJsonObj.get("tob"))
                                    && userDBJson.get("place_name").equals(userJsonObj.get("place_name"))
                                    && userDBJson.get("gender").equals(userJsonObj.get("gender")))
                                db.delete(TABLE_CART_DATA, ID + " = ?",
                                        new String[]{String.valueOf(cursor.getString(cursor.getColumnIndex(ID)))});
                        } while (cursor.moveToNext());
                    }
                    db.setTransactionSuccessful();
                } catch (Exception ignored) {
                } finally {
                    db.endTransaction();
                }
            }
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
    }

    public List<CartDataModel> getCartEntries() {
        String paysql = "SELECT * FROM " + TABLE_CART_DATA + " ORDER BY " + TIME_STAMP + " DESC";
        List<CartDataModel> cartDataModels = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        // isCartTableEmpty returns true when the table has no rows, so this negation means the
        // cart holds at least one row. The full query runs only in that case, and an absent or
        // empty table yields an empty list.
        if (isCartTableExist(database) && !isCartTableEmpty()) {
            Cursor cursor = database.rawQuery(paysql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    // The currency from StaticMethods is used only when the row lacks a currency
                    // column. When the column exists, its value is used even if it is null.
                    String currency = StaticMethods.getCurrency(mContext);
                    String productId = cursor.getString(cursor.getColumnIndex(ID));
                    String productName = cursor.getString(cursor.getColumnIndex(PRODUCT_NAME));
                    String productSku = cursor.getString(cursor.getColumnIndex(PRODUCT_SKU));
                    String amount = cursor.getString(cursor.getColumnIndex(AMOUNT));
                    String userProfile = cursor.getString(cursor.getColumnIndex(USER_PROFILE));
                    String poruthamData = cursor.getString(cursor.getColumnIndex(PORUTHAM_DATA));
                    String reportLanguage = cursor.getString(cursor.getColumnIndex(REPORT_LANG));
                    String basePrice = cursor.getString(cursor.getColumnIndex(BASE_PRICE));
                    String defaultDiscount = cursor.getString(cursor.getColumnIndex(DEFAULT_DISCOUNT));
                    String appDiscount = cursor.getString(cursor.getColumnIndex(APP_DISCOUNT));
                    String subscriptionDiscount = cursor.getString(cursor.getColumnIndex(SUBSCRIPTION_DISCOUNT));
                    String couponDiscount = cursor.getString(cursor.getColumnIndex(COUPON_DISCOUNT));
                    String couponCode = cursor.getString(cursor.getColumnIndex(COUPON_CODE));
                    String timeStamp = cursor.getString(cursor.getColumnIndex(TIME_STAMP));
                    String consultationData = cursor.getString(cursor.getColumnIndex(CONSULTATION_DATA));
                    String profileIndex = cursor.getString(cursor.getColumnIndex(PROFILE_INDEX));
                    String partnerProfileIndex = cursor.getString(cursor.getColumnIndex(PARTNER_PROFILE_INDEX));
                    if (cursor.getColumnIndex(CART_CURRENCY) != -1)
                        currency = cursor.getString(cursor.getColumnIndex(CART_CURRENCY));
                    String productImage = "";
                    String productStatus = "";
                    // Image and status are read only when both columns exist. Otherwise both stay
                    // empty strings.
                    if (cursor.getColumnIndex(CART_PRODUCT_IMAGE) != -1 && cursor.getColumnIndex(CART_PRODUCT_STATUS) != -1) {
                        productImage = cursor.getString(cursor.getColumnIndex(CART_PRODUCT_IMAGE));
                        productStatus = cursor.getString(cursor.getColumnIndex(CART_PRODUCT_STATUS));
                    }
                    cartDataModels.add(new CartDataModel(
                            productId, productName, productSku, amount, userProfile, poruthamData,
                            reportLanguage, basePrice, defaultDiscount, appDiscount,
                            subscriptionDiscount, couponDiscount, couponCode, timeStamp,
                            profileIndex, partnerProfileIndex, consultationData,
                            currency, productImage, productStatus));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }
        return cartDataModels;
    }

    /**
     * Reads one cart row by id through the database the caller passes in, so a caller holding an
     * open transaction sees its own uncommitted update. An unknown id gives an empty list.
     */
    public List<CartDataModel> getCartSelectedProfile(String id, SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM " + TABLE_CART_DATA + " WHERE " + ID + " = ?";
        List<CartDataModel> cartProfileList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String currency = StaticMethods.getCurrency(mContext);
            String productId = cursor.getString(cursor.getColumnIndex(ID));
            String productName = cursor.getString(cursor.getColumnIndex(PRODUCT_NAME));
            String productSku = cursor.getString(cursor.getColumnIndex(PRODUCT_SKU));
            String amount = cursor.getString(cursor.getColumnIndex(AMOUNT));
            String userProfile = cursor.getString(cursor.getColumnIndex(USER_PROFILE));
            String poruthamData = cursor.getString(cursor.getColumnIndex(PORUTHAM_DATA));
            String reportLanguage = cursor.getString(cursor.getColumnIndex(REPORT_LANG));
            String basePrice = cursor.getString(cursor.getColumnIndex(BASE_PRICE));
            String defaultDiscount = cursor.getString(cursor.getColumnIndex(DEFAULT_DISCOUNT));
            String appDiscount = cursor.getString(cursor.getColumnIndex(APP_DISCOUNT));
            String subscriptionDiscount = cursor.getString(cursor.getColumnIndex(SUBSCRIPTION_DISCOUNT));
            String couponDiscount = cursor.getString(cursor.getColumnIndex(COUPON_DISCOUNT));
            String couponCode = cursor.getString(cursor.getColumnIndex(COUPON_CODE));
            String timeStamp = cursor.getString(cursor.getColumnIndex(TIME_STAMP));
            String consultationData = cursor.getString(cursor.getColumnIndex(CONSULTATION_DATA));
            String profileIndex = cursor.getString(cursor.getColumnIndex(PROFILE_INDEX));
            String partnerProfileIndex = cursor.getString(cursor.getColumnIndex(PARTNER_PROFILE_INDEX));
            if (cursor.getColumnIndex(CART_CURRENCY) != -1)
                currency = cursor.getString(cursor.getColumnIndex(CART_CURRENCY));
            String productImage = "";
            String productStatus = "";
            if (cursor.getColumnIndex(CART_PRODUCT_IMAGE) != -1 && cursor.getColumnIndex(CART_PRODUCT_STATUS) != -1) {
                productImage = cursor.getString(cursor.getColumnIndex(CART_PRODUCT_IMAGE));
                productStatus = cursor.getString(cursor.getColumnIndex(CART_PRODUCT_STATUS));
            }
            cartProfileList.add(new CartDataModel(
                    productId, productName, productSku, amount, userProfile, poruthamData,
                    reportLanguage, basePrice, defaultDiscount, appDiscount, subscriptionDiscount,
                    couponDiscount, couponCode, timeStamp, profileIndex, partnerProfileIndex,
                    consultationData, currency, productImage, productStatus));
        }
        if (cursor != null) cursor.close();
        return cartProfileList;
    }

    public List<CartDataModel> updateCartLanguage(String id, String cartProdLanguage) {
        List<CartDataModel> cartProfileList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(REPORT_LANG, cartProdLanguage);
        // The update and the reread share one transaction, so the returned entry already carries
        // the new language.
        db.update(TABLE_CART_DATA, content, ID + " = ?", new String[]{id});
        cartProfileList = getCartSelectedProfile(id, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        return cartProfileList;
    }

    public List<CartDataModel> updateConsultancyCartLanguage(String id, String cartProdLanguage, String selectedMode) {
        List<CartDataModel> cartProfileList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(REPORT_LANG, cartProdLanguage);
        // The mode goes into consultationData. A non-empty value there leaves the entry out of the
        // cashback and coupon reductions.
        content.put(CONSULTATION_DATA, selectedMode);
        db.update(TABLE_CART_DATA, content, ID + " = ?", new String[]{id});
        cartProfileList = getCartSelectedProfile(id, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        return cartProfileList;
    }

    public void updateCartProfileDetails(String productId, String jsonData, String porusthamData,
                                         String currentTimeStamp, String cartProdLanguage,
                                         String profileIndex, String partnerProfileIndex) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(USER_PROFILE, jsonData);
        content.put(PORUTHAM_DATA, porusthamData);
        // The new timestamp also changes where the entry sorts in getCartEntries, which orders by
        // this text in descending order.
        content.put(TIME_STAMP, currentTimeStamp);
        content.put(REPORT_LANG, cartProdLanguage);
        content.put(PROFILE_INDEX, profileIndex);
        content.put(PARTNER_PROFILE_INDEX, partnerProfileIndex);
        db.update(TABLE_CART_DATA, content, ID + " = ?", new String[]{productId});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns the amount text of the row with this id, or an empty string when none exists. The
     * price methods pass this to parseDouble, so a missing row makes them throw and roll back.
     */
    public String getProductAmount(SQLiteDatabase database, String pId) {
        Cursor cursor = database.query(TABLE_CART_DATA, new String[]{ID, PRODUCT_SKU, AMOUNT},
                ID + "=?", new String[]{pId}, null, null, null);
        String amount = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                amount = cursor.getString(cursor.getColumnIndex(AMOUNT));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return amount;
    }

    /**
     * Builds light models holding only id, sku and amount for each cart row with this sku.
     */
    public List<CartDataModel> getSkuCartEntries(String sku) {
        List<CartDataModel> cartDataModels = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().query(TABLE_CART_DATA,
                new String[]{ID, PRODUCT_SKU, AMOUNT}, PRODUCT_SKU + "=?", new String[]{sku},
                null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                String productId = cursor.getString(cursor.getColumnIndex(ID));
                String productSku = cursor.getString(cursor.getColumnIndex(PRODUCT_SKU));
                String amount = cursor.getString(cursor.getColumnIndex(AMOUNT));
                cartDataModels.add(new CartDataModel(productId, productSku, amount));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return cartDataModels;
    }

    /**
     * Copies every field except image and status from the first list element onto all rows whose
     * timeStamp equals the given text, and returns how many rows changed. An empty list throws
     * from get(0).
     */
    public int updateCartData(ArrayList<CartDataModel> cartEntryList, String timeStamp) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(PRODUCT_NAME, cartEntryList.get(0).getProductName());
        content.put(PRODUCT_SKU, cartEntryList.get(0).getProductSku());
        content.put(AMOUNT, cartEntryList.get(0).getAmount());
        content.put(USER_PROFILE, cartEntryList.get(0).getUserProfile());
        content.put(PORUTHAM_DATA, cartEntryList.get(0).getPoruthamData());
        content.put(REPORT_LANG, cartEntryList.get(0).getReportLanguage());
        content.put(BASE_PRICE, cartEntryList.get(0).getBasePrice());
        content.put(DEFAULT_DISCOUNT, cartEntryList.get(0).getDefaultDiscount());
        content.put(APP_DISCOUNT, cartEntryList.get(0).getAppDiscount());
        content.put(SUBSCRIPTION_DISCOUNT, cartEntryList.get(0).getSubscriptionDiscount());
        content.put(COUPON_DISCOUNT, cartEntryList.get(0).getCouponDiscount());
        content.put(COUPON_CODE, cartEntryList.get(0).getCouponCode());
        content.put(TIME_STAMP, cartEntryList.get(0).getTimestamp());
        content.put(CONSULTATION_DATA, cartEntryList.get(0).getConsultationData());
        content.put(PROFILE_INDEX, cartEntryList.get(0).getProfileIndex());
        content.put(PARTNER_PROFILE_INDEX, cartEntryList.get(0).getPartnerProfileIndex());
        content.put(CART_CURRENCY, cartEntryList.get(0).getCurrency());
        int update = db.update(TABLE_CART_DATA, content, TIME_STAMP + " = ?", new String[]{String.valueOf(timeStamp)});
        db.setTransactionSuccessful();
        db.endTransaction();
        return update;
    }
    // endregion

    // region Astro Call Center
    public List<CallCenterItem> getCallCenterProducts() {
        // Same shape as getCartEntries for the call-center table. Currency is always read from its
        // own column, which the call-center table is created with.
        String paysql = "SELECT * FROM " + TABLE_CALLCENTER_DATA + " ORDER BY " + CALLCENTER_TIME_STAMP + " DESC";
        List<CallCenterItem> cartDataModels = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        if (isCallCenterTableExist(database) && !isCallCenterTableEmpty()) {
            Cursor cursor = database.rawQuery(paysql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(cursor.getColumnIndex(ID));
                    String productSku = cursor.getString(cursor.getColumnIndex(CALLCENTER_SKU));
                    String productName = cursor.getString(cursor.getColumnIndex(CALLCENTER_PRODUCT_NAME));
                    String amount = cursor.getString(cursor.getColumnIndex(CALLCENTER_AMOUNT));
                    String userProfile = cursor.getString(cursor.getColumnIndex(CALLCENTER_USER_PROFILE));
                    String poruthamData = cursor.getString(cursor.getColumnIndex(CALLCENTER_PORUTHAM_DATA));
                    String reportLanguage = cursor.getString(cursor.getColumnIndex(REPORT_LANG));
                    String basePrice = cursor.getString(cursor.getColumnIndex(CALLCENTER_BASE_PRICE));
                    String defaultDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_DEFAULT_DISCOUNT));
                    String appDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_APP_DISCOUNT));
                    String subscriptionDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_SUBSCRIPTION_DISCOUNT));
                    String couponDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_COUPON_DISCOUNT));
                    String discount = cursor.getString(cursor.getColumnIndex(CALLCENTER_DISCOUNT));
                    String timeStamp = cursor.getString(cursor.getColumnIndex(CALLCENTER_TIME_STAMP));
                    String profileIndex = cursor.getString(cursor.getColumnIndex(CALLCENTER_PROFILE_INDEX));
                    String partnerProfileIndex = cursor.getString(cursor.getColumnIndex(CALLCENTER_PARTNER_PROFILE_INDEX));
                    String consultationData = cursor.getString(cursor.getColumnIndex(CALLCENTER_CONSULTATION_DATA));
                    String currency = cursor.getString(cursor.getColumnIndex(CALLCENTER_CART_CURRENCY));
                    cartDataModels.add(new CallCenterItem(
                            id, productSku, productName, amount, userProfile, poruthamData,
                            reportLanguage, basePrice, defaultDiscount, appDiscount,
                            subscriptionDiscount, couponDiscount, discount, timeStamp,
                            profileIndex, partnerProfileIndex, consultationData, currency));
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }
        return cartDataModels;
    }

    /**
     * True as soon as one entry lacks the profile it needs. False when the table is absent, empty,
     * or every entry is complete.
     */
    public boolean isCallCenterProfileEmpty() {
        String paysql = "SELECT * FROM " + TABLE_CALLCENTER_DATA + " ORDER BY " + CALLCENTER_TIME_STAMP + " DESC";
        boolean isEmpty = false;
        SQLiteDatabase database = this.getReadableDatabase();
        if (isCallCenterTableExist(database) && !isCallCenterTableEmpty()) {
            Cursor cursor = database.rawQuery(paysql, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    String productSku = cursor.getString(cursor.getColumnIndex(CALLCENTER_SKU));
                    String userProfile = cursor.getString(cursor.getColumnIndex(CALLCENTER_USER_PROFILE));
                    String poruthamData = cursor.getString(cursor.getColumnIndex(CALLCENTER_PORUTHAM_DATA));
                    // Matching products need both partner names; the others need a user profile
                    if (productSku.equals("CU") || productSku.equals("SM")) {
                        try {
                            // An empty porutham string, or an empty GName or BName, marks the
                            // profile as missing. JSON that fails to parse, or that lacks either
                            // key, throws into the ignored catch, so that entry counts as
                            // complete.
                            if (poruthamData.equals("")) {
                                isEmpty = true;
                                break;
                            } else {
                                JSONObject poruthamDataObj = new JSONObject(poruthamData);
                                if (poruthamDataObj.getString("GName").equals("") || poruthamDataObj.getString("BName").equals("")) {
                                    isEmpty = true;
                                    break;
                                }
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        if (userProfile.equals("")) {
                            isEmpty = true;
                            break;
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null) cursor.close();
        }
        return isEmpty;
    }

    /**
     * Updates rather than inserts: stores productAmount in callCenterDiscount of the row whose id
     * equals astProductSku.
     */
    public void addCallCenterProduct(String astProductSku, String productAmount) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(CALLCENTER_DISCOUNT, productAmount);
        db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?", new String[]{astProductSku});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public List<CallCenterItem> addCallCenterProfileDetails(String productId, String jsonData, String profileIndex) {
        List<CallCenterItem> cartProfileList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(CALLCENTER_USER_PROFILE, jsonData);
        content.put(CALLCENTER_PROFILE_INDEX, profileIndex);
        // The profile JSON and its index are written, then reread within the same transaction and
        // returned.
        db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?", new String[]{productId});
        cartProfileList = getSelectedCallCenterProfile(productId, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        return cartProfileList;
    }

    public List<CallCenterItem> updateAllProfileDetails(String productId, String jsonData, String profileIndex,
                                                        String poruthamData, String partnerProfileIndex,
                                                        int profileType) {
        List<CallCenterItem> cartProfileList = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        content.put(CALLCENTER_PORUTHAM_DATA, poruthamData);
        // Porutham data is written in both cases. profileType 1 stores only the partner index, and
        // any other value stores the user profile JSON and its index.
        if (profileType == 1) {
            content.put(CALLCENTER_PARTNER_PROFILE_INDEX, partnerProfileIndex);
        } else {
            content.put(CALLCENTER_USER_PROFILE, jsonData);
            content.put(CALLCENTER_PROFILE_INDEX, profileIndex);
        }
        db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?", new String[]{productId});
        cartProfileList = getSelectedCallCenterProfile(productId, db);
        db.setTransactionSuccessful();
        db.endTransaction();
        return cartProfileList;
    }

    public void addCallCenterProduct(AddCallCenterItem sku) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Creates the table when it is absent. Seventeen values are then bound, with a null
        // profile or porutham data turned into an empty string. Any other null or failure is
        // swallowed, and the transaction rolls back, so no row is added.
        if (!isCallCenterTableExist(db)) onCreate(db);
        try {
            db.beginTransaction();
            SQLiteStatement statement = db.compileStatement(
                    "INSERT OR REPLACE INTO " + TABLE_CALLCENTER_DATA
                            + " (" + CALLCENTER_SKU + "," + CALLCENTER_PRODUCT_NAME + "," + CALLCENTER_AMOUNT + ","
                            + CALLCENTER_USER_PROFILE + "," + CALLCENTER_PORUTHAM_DATA + "," + REPORT_LANG + ","
                            + CALLCENTER_BASE_PRICE + "," + CALLCENTER_DEFAULT_DISCOUNT + ","
                            + CALLCENTER_APP_DISCOUNT + "," + CALLCENTER_SUBSCRIPTION_DISCOUNT + ","
                            + CALLCENTER_COUPON_DISCOUNT + "," + CALLCENTER_DISCOUNT + ","
                            + CALLCENTER_TIME_STAMP + "," + CALLCENTER_PROFILE_INDEX + ","
                            + CALLCENTER_PARTNER_PROFILE_INDEX + "," + CALLCENTER_CONSULTATION_DATA + ","
                            + CALLCENTER_CART_CURRENCY + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            statement.bindString(1, sku.productSku);
            statement.bindString(2, sku.productName);
            statement.bindString(3, sku.amount);
            statement.bindString(4, (sku.userProfile == null) ? "" : sku.userProfile);
            statement.bindString(5, (sku.poruthamData != null) ? sku.poruthamData : "");
            statement.bindString(6, sku.reportLanguage);
            statement.bindString(7, sku.basePrice);
            statement.bindString(8, sku.defaultDiscount);
            statement.bindString(9, sku.appDiscount);
            statement.bindString(10, sku.subscriptionDiscount);
            statement.bindString(11, sku.couponDiscount);
            statement.bindString(12, sku.discount);
            statement.bindString(13, sku.timestamp);
            statement.bindString(14, sku.profileIndex);
            statement.bindString(15, sku.partnerProfileIndex);
            statement.bindString(16, sku.consultationData);
            statement.bindString(17, sku.currency);
            statement.execute();
            statement.clearBindings();
            db.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            db.endTransaction();
        }
    }

    public void deleteCallCenterTable() {
        // Empties the call-center rows only when the table exists.
        if (isCallCenterTableExist(this.getReadableDatabase())) {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            db.delete(TABLE_CALLCENTER_DATA, null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * Reads one call-center row by id on the caller's database, so it sees updates made earlier in
     * the caller's transaction. An unknown id gives an empty list.
     */
    public List<CallCenterItem> getSelectedCallCenterProfile(String id, SQLiteDatabase db) {
        String selectQuery = "SELECT * FROM " + TABLE_CALLCENTER_DATA + " WHERE " + ID + " = ?";
        List<CallCenterItem> cartProfileList = new ArrayList<>();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{id});
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            String productId = cursor.getString(cursor.getColumnIndex(ID));
            String productSku = cursor.getString(cursor.getColumnIndex(CALLCENTER_SKU));
            String productName = cursor.getString(cursor.getColumnIndex(CALLCENTER_PRODUCT_NAME));
            String amount = cursor.getString(cursor.getColumnIndex(CALLCENTER_AMOUNT));
            String userProfile = cursor.getString(cursor.getColumnIndex(CALLCENTER_USER_PROFILE));
            String poruthamData = cursor.getString(cursor.getColumnIndex(CALLCENTER_PORUTHAM_DATA));
            String reportLanguage = cursor.getString(cursor.getColumnIndex(REPORT_LANG));
            String basePrice = cursor.getString(cursor.getColumnIndex(CALLCENTER_BASE_PRICE));
            String defaultDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_DEFAULT_DISCOUNT));
            String appDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_APP_DISCOUNT));
            String subscriptionDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_SUBSCRIPTION_DISCOUNT));
            String couponDiscount = cursor.getString(cursor.getColumnIndex(CALLCENTER_COUPON_DISCOUNT));
            String discount = cursor.getString(cursor.getColumnIndex(CALLCENTER_DISCOUNT));
            String timeStamp = cursor.getString(cursor.getColumnIndex(CALLCENTER_TIME_STAMP));
            String profileIndex = cursor.getString(cursor.getColumnIndex(CALLCENTER_PROFILE_INDEX));
            String partnerProfileIndex = cursor.getString(cursor.getColumnIndex(CALLCENTER_PARTNER_PROFILE_INDEX));
            String consultationData = cursor.getString(cursor.getColumnIndex(CALLCENTER_CONSULTATION_DATA));
            String currency = cursor.getString(cursor.getColumnIndex(CALLCENTER_CART_CURRENCY));
            cartProfileList.add(new CallCenterItem(
                    productId, productSku, productName, amount, userProfile, poruthamData,
                    reportLanguage, basePrice, defaultDiscount, appDiscount, subscriptionDiscount,
                    couponDiscount, discount, timeStamp, profileIndex, partnerProfileIndex,
                    consultationData, currency));
        }
        if (cursor != null) cursor.close();
        return cartProfileList;
    }

    /**
     * Same arithmetic as updateCartEntryPriceCashback, applied to callCenterAmount. Eligibility
     * uses the same sku and consultationData tests, and nothing is returned.
     */
    public void updateCallCenterEntryPriceCashback(Double cashBackAmount, double cartTotal,
                                                   boolean isDailyHoroscopeProduct,
                                                   double cashback, double subPrice) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            List<CallCenterItem> cartEntryList = getCallCenterProducts();
            double adjustedTotal = cartTotal - subPrice;
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                double priceAmount;
                if (!cartEntryList.get(i).productSku.equals("PCOL")
                        && !cartEntryList.get(i).productSku.equals("PPOL")
                        && cartEntryList.get(i).consultationData.equals("")) {
                    double amount = Double.parseDouble(getCallCenterProductAmount(db, cartEntryList.get(i).productId));
                    priceAmount = amount - amount / adjustedTotal * 100.0 * cashBackAmount / 100.0;
                } else {
                    priceAmount = Double.parseDouble(getCallCenterProductAmount(db, cartEntryList.get(i).productId));
                }
                if (isDailyHoroscopeProduct) {
                    priceAmount += priceAmount / (cartTotal - cashBackAmount) * 100.0 * cashback / 100.0;
                }
                content.put(CALLCENTER_AMOUNT, String.valueOf(priceAmount));
                db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).productId});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CART_DATA, e.toString());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same proportional GST increase as the cart version, applied to every call-center entry.
     */
    public void updateCallCenterEntryPriceWithGst(double taxPrice, double priceWithGst) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            List<CallCenterItem> cartEntryList = getCallCenterProducts();
            db.beginTransaction();
            for (int i = 0; i < cartEntryList.size(); i++) {
                ContentValues content = new ContentValues();
                String productId = cartEntryList.get(i).productId;
                double priceAmount = Double.parseDouble(getCallCenterProductAmount(db, productId));
                content.put(CALLCENTER_AMOUNT, String.valueOf(priceAmount / taxPrice * 100.0 * priceWithGst / 100.0 + priceAmount));
                db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?",
                        new String[]{cartEntryList.get(i).productId});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CALLCENTER_DATA, e.toString());
        } finally {
            db.endTransaction();
        }
    }

    public void updateCallCenterPriceWithActual() {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Unlike the cart version, this also subtracts callCenterDiscount. Example: base 1000
            // and discounts 100, 50, 0, 30 and 20 give 800.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CALLCENTER_DATA + " ORDER BY " + CALLCENTER_TIME_STAMP + " DESC",
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                try {
                    db.beginTransaction();
                    if (cursor.moveToFirst()) {
                        do {
                            String[] whereArgs = {cursor.getString(cursor.getColumnIndex(ID))};
                            // Amount is the base price minus every discount applied to the entry
                            double priceAmount = Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_BASE_PRICE)))
                                    - (Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_DEFAULT_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_APP_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_SUBSCRIPTION_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_COUPON_DISCOUNT)))
                                    + Double.parseDouble(cursor.getString(cursor.getColumnIndex(CALLCENTER_DISCOUNT))));
                            ContentValues content = new ContentValues();
                            content.put(CALLCENTER_AMOUNT, String.valueOf(priceAmount));
                            db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?", whereArgs);
                        } while (cursor.moveToNext());
                    }
                    db.setTransactionSuccessful();
                } catch (Exception e) {
                    MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CALLCENTER_DATA, e.toString());
                } finally {
                    db.endTransaction();
                }
            }
            cursor.close();
        } catch (Exception e) {
            MoEngageEventTracker.setDBExceptionTracking(mContext, TABLE_CALLCENTER_DATA, e.toString());
        }
    }

    /**
     * Returns the callCenterAmount text of the row with this id, or an empty string. The
     * call-center price methods parse this with parseDouble.
     */
    public String getCallCenterProductAmount(SQLiteDatabase database, String pId) {
        Cursor cursor = database.query(TABLE_CALLCENTER_DATA,
                new String[]{ID, CALLCENTER_SKU, CALLCENTER_AMOUNT},
                ID + "=?", new String[]{pId}, null, null, null);
        String amount = "";
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
            do {
                amount = cursor.getString(cursor.getColumnIndex(CALLCENTER_AMOUNT));
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return amount;
    }

    public void updateEditDetails(String productId, String jsonData, String mode) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.beginTransaction();
        ContentValues content = new ContentValues();
        // The mode is stored in the reportLanguage column, the name this table shares with the
        // cart table.
        content.put(REPORT_LANG, mode);
        content.put(CALLCENTER_USER_PROFILE, jsonData);
        db.update(TABLE_CALLCENTER_DATA, content, ID + " = ?", new String[]{productId});
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns a one-element list with the row's porutham JSON, or an empty list when the row is
     * absent, its value is empty, or the query fails. selectQuery holds a column name, not SQL.
     */
    public ArrayList<String> getCallCenterPoruthamData(String productId) {
        String selectQuery = CALLCENTER_PORUTHAM_DATA;
        ArrayList<String> cartProfileList = new ArrayList<>();
        try {
            Cursor cursor = this.getReadableDatabase().query(TABLE_CALLCENTER_DATA,
                    new String[]{ID, selectQuery}, ID + "=?", new String[]{productId},
                    null, null, null);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                if (!cursor.getString(cursor.getColumnIndex(selectQuery)).equals(""))
                    cartProfileList.add(cursor.getString(cursor.getColumnIndex(selectQuery)));
            }
            if (cursor != null) cursor.close();
        } catch (Exception ignored) {
        }
        return cartProfileList;
    }
    // endregion
}
