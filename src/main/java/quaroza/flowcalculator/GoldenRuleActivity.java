/*
 * Shows a full-screen image pager that keeps the screen on. A background thread shows the first
 * image, waits 3.3 seconds, then shows the image at ruleIndex, while the previous and next buttons
 * step ruleIndex with wrap-around. Every image change goes through setGoldenRule, which posts to a
 * Handler made on the UI thread, so both threads may call it.
 */
package quaroza.flowcalculator;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class GoldenRuleActivity extends Activity {
	
	private static final String PREFCACHE_PREF_NAME = "nimoniks.flowcalculator.Cache";
	private static SessionManager sessionManager;
	/**
	 * Index 0 is the opening page shown first by showGoldenRule; nextGoldenRule never lands on it,
	 * while previousGoldenRule reaches it by stepping back from 1.
	 */
	public static int[]goldenRules={R.drawable.firstpage,R.drawable.goldenrule1,R.drawable.goldenrule2,R.drawable.goldenrule3,R.drawable.goldenrule4,R.drawable.goldenrule5,
		R.drawable.goldenrule6,R.drawable.goldenrule7,R.drawable.goldenrule8,R.drawable.goldenrule9,R.drawable.goldenrule10,R.drawable.goldenrule11,
		R.drawable.goldenrule12};
	Intent intent;
	private ImageView iv_goldenrule;
	private Handler handler;
	private TextView btn_previous;
	private TextView btn_next;
	/**
	 * Starts at 1, so showGoldenRule ends on rule 1 unless the user has already stepped.
	 */
	private volatile int ruleIndex=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.golden_rule_dialog);
        iv_goldenrule=findViewById(R.id.iv_goldenrule);
        // Created in onCreate on the UI thread, so runnables posted by setGoldenRule run there; it
        // exists before the background thread below starts.
        handler=new Handler();
        btn_previous=findViewById(R.id.previous);
        btn_previous.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				previousGoldenRule();		
			}
		});
        btn_next=findViewById(R.id.next);
        btn_next.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				nextGoldenRule();		
			}
		});
        TextView btn_close=findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Runs off the UI thread so the 3.3 s sleep does not freeze the screen. This path never
		// changes ruleIndex.
		new Thread(new Runnable() {
			public void run() {
				showGoldenRule();
			}
		}).start();
	}
	/**
	 * With 13 entries, at index 12 the else branch sets 0 and pre-increments to 1, so the wrap
	 * lands on the first rule rather than index 0.
	 */
	private void nextGoldenRule() {
		if(ruleIndex<goldenRules.length-1){
			setGoldenRule(goldenRules[++ruleIndex]);
		}else{
			ruleIndex=0;
			setGoldenRule(goldenRules[++ruleIndex]);
		}
		
	}
	/**
	 * From 1 this steps to 0; from 0 the else sets 13 and pre-decrements to 12, the last entry,
	 * keeping the index in range.
	 */
	private void previousGoldenRule() {
		if(ruleIndex>= 1){
			setGoldenRule(goldenRules[--ruleIndex]);
		}else{
			ruleIndex=goldenRules.length;
			setGoldenRule(goldenRules[--ruleIndex]);
		}
	}
	private void showGoldenRule() {
			setGoldenRule(goldenRules[0]);
			try {
				Thread.sleep(3300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			setGoldenRule(goldenRules[ruleIndex]);
		
	}
	/**
	 * Only the drawable id is captured; the view changes run later on the Handler's thread, and
	 * each call also makes both step buttons visible.
	 */
	void setGoldenRule(final int rule) {

		handler.post(new Runnable() {

			@Override
			public void run() {
				iv_goldenrule.setImageResource(rule);
				btn_previous.setVisibility(View.VISIBLE);
				btn_next.setVisibility(View.VISIBLE);
			}
		});

	}
	
    SharedPreferences getPrefCacheSharedPreferences()
	 	{
	         return getSharedPreferences(PREFCACHE_PREF_NAME, MODE_PRIVATE);
	 	}


}
