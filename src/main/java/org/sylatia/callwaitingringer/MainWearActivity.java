/*
 * Shows a prompt on the watch saying whether call-waiting vibration is on, and lets the user turn
 * it on or off with two buttons. The setting lives in the default shared preferences under the
 * same key that MyWearableListenerService reads before vibrating, so a choice made here applies to
 * the next incoming message. Each tap saves the choice, shows a toast and closes the task.
 */
package org.sylatia.callwaitingringer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.wearable.view.WatchViewStub;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

public class MainWearActivity extends Activity implements View.OnClickListener {

    private TextView mTextView;
    private SharedPreferences pref;
    private ImageButton okBtn;
    private ImageButton cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_wear);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        final WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // Views can only be looked up once the stub has inflated its round or square layout, so
        // the fields and click listeners are set up inside this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                mTextView = (TextView) stub.findViewById(R.id.text);
                okBtn=(ImageButton)stub.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(MainWearActivity.this);
                cancelBtn=(ImageButton)stub.findViewById(R.id.btn_cancel);
                cancelBtn.setOnClickListener(MainWearActivity.this);
                // A missing preference counts as enabled, which matches the default the service
                // uses.
                String enabled=(pref.getBoolean(MyWearableListenerService.START_VIBRATE, true))?getString(R.string.activated):getString(R.string.deactivated);
                String prompt=String.format(getString(R.string.prompt),enabled);
                mTextView.setText(prompt);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        SharedPreferences.Editor editor=pref.edit();

        if(id==R.id.btn_ok)
        {
            editor.putBoolean(MyWearableListenerService.START_VIBRATE,true);
            Toast.makeText(this,R.string.activated_confirmation,Toast.LENGTH_SHORT).show();

        }

        if(id==R.id.btn_cancel)
        {
            editor.putBoolean(MyWearableListenerService.START_VIBRATE,false);
            Toast.makeText(this,R.string.deactivated_confirmation,Toast.LENGTH_SHORT).show();

        }
        // commit writes synchronously, so the service sees the new value straight away; a view
        // with neither id still commits an empty edit and closes the task.
        editor.commit();
        finishAndRemoveTask();
    }
}
