/*
 * Shows a countdown screen that can be skipped, then opens RelationShipActivity and finishes
 * itself. The count is set to 2 in onCreate. Each onResume starts a CommonTask on ScheduleManager
 * that lowers the count on each run and hands off once it is at 1 or below. onStop stops the task,
 * and a tap on the counter hands off at once. gotoHome stops the task before starting the next
 * screen, and back presses are ignored while this screen shows.
 */
package com.melmerix.tools.relationship;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.selladex.assemble.schedule.CommonTask;
import com.selladex.assemble.schedule.ScheduleManager;

public class SplashRelationShipActivity extends Activity {

    private TextView tv_time_down;
    private int seconds;
    private Handler handler = new Handler();
    private CommonTask mTimeDownTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_relation_ship);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initTimeDown();
    }

    private void init() {
        // Set once here rather than in onResume, so a screen resumed after onStop continues from
        // the remaining count.
        seconds = 2;
        tv_time_down = findViewById(R.id.tv_time_down);
        tv_time_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoHome();
            }
        });
    }

    void gotoHome(){
        //去掉定时器
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        // gotoHome may be called from the timer task, so the navigation is moved onto the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashRelationShipActivity.this, RelationShipActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //禁用返回键
    }

    /*
         * 倒计时
         */
    private void initTimeDown() {
        // A resume without a stop in between (a dialog, multi-window focus) ends the running
        // countdown before the new one starts.
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        tv_time_down.setText("点击跳过( " + seconds + " )");
        mTimeDownTask = new CommonTask() {
            @Override
            protected void doTask() {
                // With seconds starting at 2, the first run shows 1 and the second run hands off.
                if (seconds <= 1) {
                    gotoHome();
                } else {
                    seconds--;
                    // The count text is posted through the Handler created with this activity, so
                    // the TextView is changed on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tv_time_down.setText("点击跳过( " + seconds + " )");
                        }
                    });
                }
            }
        };
        ScheduleManager.getInst().startSchedule(mTimeDownTask, 1000L, 1000L);
    }

    @Override
    protected void onStop() {
        ScheduleManager.getInst().stopSchedule(mTimeDownTask);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
