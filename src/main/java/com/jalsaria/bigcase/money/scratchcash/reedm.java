/*
 * Activity that only sets the user_interface layout as its content and adds no behaviour of its
 * own.
 */
package com.jalsaria.bigcase.money.scratchcash;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalsaria.bigcase.money.R;

public class reedm extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_interface);

    }
}
