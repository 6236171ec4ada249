/*
 * Asks the user for a name on the first screen. When the trimmed text is non-empty, it inserts the
 * name into the userMaster table and opens UserInterface; otherwise it shows a Hindi toast and
 * stays on the screen. Each valid click adds a new row, because the table has no unique
 * constraint, so the same name can be stored more than once.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsaria.bigcase.money.R;

import java.util.Objects;

public class MainActivity extends AppCompatActivity {

    public EditText editText1;
    public Button btnGo;
    public DatabaseHelper dbHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        editText1 =findViewById(R.id.editText1);
        btnGo=findViewById(R.id.btnGo);

        dbHelper=new DatabaseHelper(MainActivity.this);

        btnGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of spaces counts as empty and is
                // rejected.
                if (Objects.equals(editText1.getText().toString().trim(), "")) {
                    Toast.makeText(MainActivity.this, "कृपया आपका नाम लिखे, और फिर आगे बढें.", Toast.LENGTH_LONG).show();

                } else {

                    Toast.makeText(MainActivity.this, "धन्यवाद", Toast.LENGTH_LONG).show();
                    // store the entered name in the user table
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("_Name", editText1.getText().toString().trim());
                    // The table and column names are written literally here; they must match the
                    // ones DatabaseHelper.onCreate uses.
                    db.insert("userMaster", null, values);
                    db.close();
                    startActivity(new Intent(MainActivity.this,UserInterface.class));
                }
            }
        });
    }
}
