/*
 * A static help page that shows a fixed layout and, when the theme has an action bar, gives it a
 * title and a back arrow that closes the screen.
 */
package com.welvitix.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/**
 * 帮助文档页面
 */
public class HelpRecordActivity extends AppCompatActivity {

    public static void launch(Activity context) {
        Intent starter = new Intent(context, HelpRecordActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_record);
        ActionBar bar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and the styling is
        // skipped in that case.
        if (bar != null) {
            bar.setTitle("帮助");
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setHomeAsUpIndicator(R.drawable.title_bar_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow reports android.R.id.home. Finishing and returning true consumes the event.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
