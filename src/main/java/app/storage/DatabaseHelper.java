/*
 * Supplies a prebuilt SQLite database shipped in the app's assets. On first use it copies the
 * asset file into the app's database directory, and SQLiteOpenHelper then opens that file as
 * version 12. onCreate and onUpgrade do nothing, so the schema and data come only from the copied
 * asset.
 */
package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

    public final Context context;

    public DatabaseHelper(Context context) {
        super(context, "datingguide.sqlite", null, 12);
        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }


    // Copies the bundled database out of the assets unless it already exists
    public void copyDatabaseFromAssets() {
        // getDatabasePath is where SQLiteOpenHelper keeps this package's databases.
        File dbfile = context.getDatabasePath("datingguide.sqlite");
        if (dbfile.exists()) {
            Log.i("DB....", "database available....");
        } else {

            // Opening and then closing the database makes SQLiteOpenHelper create the databases
            // directory and an empty file. The asset bytes then overwrite that file.
            SQLiteDatabase db = getReadableDatabase();
            if (db.isOpen()) {
                db.close();
            }

            try (InputStream iS = context.getAssets().open("datingguide.sqlite");
                 FileOutputStream fOS = new FileOutputStream(dbfile)) {
                byte[] buffer = new byte[1024];
                int length;
                // read returns -1 at the end of the stream, which ends the loop; each chunk of up
                // to 1024 bytes is written as it is read.
                while ((length = iS.read(buffer)) > 0) {
                    fOS.write(buffer, 0, length);
                }

                fOS.flush();
                Log.i("DB..", "database created.....");

            } catch (IOException e) {
                // A partial copy is removed so that the next start copies again.
                e.printStackTrace();
                dbfile.delete();
            }
        }
    }

}
