/*
 * Edits five free-text remarks of one MyTask passed in by launch and writes them back through
 * MyTaskService. onCreate limits every field to 100 characters with no emoji, reads the task from
 * the "task" extra and fills the fields, showing null values as empty text. Saving happens in
 * obtainTaskRemark, reached from the save menu item or the back key; the Up arrow closes without
 * saving. A save also moves a not-yet-started task to Doing and posts a TaskChangedEvent on the
 * application event bus.
 */
package com.welvitix.inspect;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.welvitix.inspect.bean.MyTask;
import com.welvitix.inspect.bean.State;
import com.welvitix.inspect.database.service.MyTaskService;
import com.welvitix.inspect.event.InjectEvent;
import com.welvitix.inspect.utils.DateTimeUtils;
import com.welvitix.libs.utils.StringUtils;
import com.welvitix.libs.view.ForbiddenEmojiFliter;

public class TaskRemarkActivity extends AppCompatActivity {
    public static void launch(Activity activity, MyTask mTask) {
        Intent intent = new Intent(activity, TaskRemarkActivity.class);
        // The task travels as a Parcelable under "task", so this screen edits its own copy;
        // changes reach the store only through obtainTaskRemark.
        intent.putExtra("task", mTask);
        activity.startActivity(intent);
    }

    EditText note;
    EditText scrapUncheck;
    EditText unfix;
    EditText unpuback;
    EditText unrecord;

    private MyTask mTask;
    private MyTaskService myTaskService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_task_remark);

        note = findViewById(R.id.remark_note);
        scrapUncheck = findViewById(R.id.remark_scrap_uncheck);
        unfix = findViewById(R.id.remark_unfix);
        unpuback = findViewById(R.id.remark_unpuback);
        unrecord = findViewById(R.id.remark_unrecord);

        // One filter array is shared by all five fields; the emoji filter runs before the
        // 100-character limit.
        InputFilter[] filters = {
                new ForbiddenEmojiFliter(),
                new InputFilter.LengthFilter(100)};

        note.setFilters(filters);
        scrapUncheck.setFilters(filters);
        unfix.setFilters(filters);
        unpuback.setFilters(filters);
        unrecord.setFilters(filters);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("备注录入");
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
            actionBar.setHomeAsUpIndicator(R.drawable.title_bar_back);

        }

        Intent intent = getIntent();
        // Without a task extra, mTask stays null, and fillView and obtainTaskRemark then do
        // nothing.
        if (intent != null) {
            mTask = intent.getParcelableExtra("task");
        }
        myTaskService = MyTaskService.getInstance(this);

        fillView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getItemId() == 123) {
            // Menu id 123 is the save item added in onCreateOptionsMenu; it saves and then closes
            // the screen.
            obtainTaskRemark();
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 123, 0, "保存")
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here so the remarks are saved before closing; returning true skips the
        // default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            obtainTaskRemark();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void obtainTaskRemark() {
        if (mTask == null) {
            return;
        }
        mTask.setNote(note.getText().toString());
        mTask.setScrapUncheck(scrapUncheck.getText().toString());
        mTask.setUnFixquip(unfix.getText().toString());
        mTask.setUnPuBackEquip(unpuback.getText().toString());
        mTask.setUnRecordEquip(unrecord.getText().toString());

        // A task still in state None is moved to Doing and given its real start time, so entering
        // remarks counts as starting the task.
        if (mTask.getState() == State.None.ordinal()) {
            mTask.setState(State.Doing.ordinal());
            mTask.setRealBeginTime(DateTimeUtils.formatNormalDateTime());

            MyTaskService.getInstance(this).save(mTask);
        }

        myTaskService.save(mTask);
        // Posted after the save, so subscribers that reload the task see the new remarks.
        InspectApplication.getEventBus().post(new InjectEvent.TaskChangedEvent());
    }

    private void fillView() {
        if (mTask == null) {
            return;
        }

        note.setText(StringUtils.ifNull(mTask.getNote(), ""));
        scrapUncheck.setText(StringUtils.ifNull(mTask.getScrapUncheck(), ""));
        unfix.setText(StringUtils.ifNull(mTask.getUnFixquip(), ""));
        unpuback.setText(StringUtils.ifNull(mTask.getUnPuBackEquip(), ""));
        unrecord.setText(StringUtils.ifNull(mTask.getUnRecordEquip(), ""));
    }
}
