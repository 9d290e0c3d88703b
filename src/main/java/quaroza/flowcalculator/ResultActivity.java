/*
 * Turns input strings passed as Intent extras into calculated flow or signal results and shows
 * them in up to three label/result rows. onCreate binds the views, stores the launching Intent,
 * then picks one calculation by matching the "selected" extra, ignoring case, against entries 1 to
 * 6 of the flowtype string array. Each calculation reads its own extras, parses them as doubles,
 * writes the tag and results, and sets which rows are visible. Numbers are rendered through the
 * shared static DecimalFormat helpers.
 */
package quaroza.flowcalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.List;

public class ResultActivity extends Activity {
	Intent intent;
	static DecimalFormat NUMBER_FORMATTER = new DecimalFormat("#,###.####");
	static DecimalFormat WHOLE_NUMBER_FORMATTER = new DecimalFormat("#,###");
	List<String>flowtype_array;
	TextView result_tag;
	TextView label_1,label_2,label_3;
	TextView result_1,result_2, result_3;
	String selected;
	String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.result_dialog);
		flowtype_array = Arrays.asList(getResources().getStringArray(
				R.array.flowtype_array));
		result_tag=findViewById(R.id.result_tag);
		label_1=findViewById(R.id.label_1);
		result_1=findViewById(R.id.result_1);
		label_2=findViewById(R.id.label_2);
		result_2=findViewById(R.id.result_2);
		label_3=findViewById(R.id.label_3);
		result_3=findViewById(R.id.result_3);
		// Every calculation method reads its extras from this field, so it must be set before the
		// dispatch below.
		intent=getIntent();
		selected=intent.getStringExtra("selected");
		tag=intent.getStringExtra("tag");
		// Entry 0 of the array matches no branch, and a value matching none of entries 1 to 6
		// leaves every row as the layout defines it.
		if(selected.equalsIgnoreCase(flowtype_array.get(1))){
			dpFlow();
		}else if(selected.equalsIgnoreCase(flowtype_array.get(2))){
			gcf();
		}else if(selected.equalsIgnoreCase(flowtype_array.get(3))){
			massFlow();
		}else if(selected.equalsIgnoreCase(flowtype_array.get(4))){
			general420mA();
		}else if(selected.equalsIgnoreCase(flowtype_array.get(5))){
			general420mAInfraRed();
		}else if(selected.equalsIgnoreCase(flowtype_array.get(6))){
			general420mAOpenPath();
		}
		TextView btn_close=findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	private void general420mA() {
		String selectedUnit=intent.getStringExtra("selectedUnit");
		String selectedProcessValue=intent.getStringExtra("selectedProcessValue");
		String minimum_range=intent.getStringExtra("minimum_range");
		String max_range=intent.getStringExtra("max_range");
		String mAInstrument=intent.getStringExtra("mAInstrument");
		double minRangeValue=Double.parseDouble(minimum_range);
		double maxRangeValue=Double.parseDouble(max_range);
		double mAInstrumentValue=Double.parseDouble(mAInstrument);
		if(Boolean.valueOf(selectedProcessValue)){
			// Maps the 4 to 20 mA span linearly onto the range: min 0, max 100 and 12 mA give 0 +
			// (8/16)*100 = 50.
			double processValue=minRangeValue +((mAInstrumentValue-4)/16)*(maxRangeValue-minRangeValue);
			result_tag.setText(tag);
			label_1.setText("Equivalent process value \n("+selectedUnit+")");
			result_1.setText(format(processValue));
		}else{
			// Reverse mapping, with the mAInstrument extra read as a process value: 50 in a 0 to
			// 100 range gives 4 + 0.5*16 = 12 mA. Equal min and max divide by zero, giving an
			// infinite or NaN double rather than an exception.
			double processValue=4 +((mAInstrumentValue-minRangeValue)/(maxRangeValue-minRangeValue))*16;
			result_tag.setText(tag);
			label_1.setText("Equivalent process value \n(mA)");
			result_1.setText(format(processValue));

		}
		hideAllLabels();
		
	}
	private void general420mAInfraRed() {
		String selectedUnit=intent.getStringExtra("selectedUnit");
		boolean selectedProcessValue=Boolean.valueOf(intent.getStringExtra("selectedProcessValue"));
		String min_pcnt_lfl=intent.getStringExtra("min_pcnt_lfl");
		String max_pcnt_lfl=intent.getStringExtra("max_pcnt_lfl");
		String mAInstrument=intent.getStringExtra("mAInstrument");
		double minPcntValue=Double.parseDouble(min_pcnt_lfl);
		double maxPcntValue=Double.parseDouble(max_pcnt_lfl);
		double mAInstrumentValue=Double.parseDouble(mAInstrument);
		hide3rdLabel();
		if(selectedProcessValue){
			double processValue=minPcntValue +((mAInstrumentValue-4)/16)*(maxPcntValue-minPcntValue);
			result_tag.setText(tag);
			label_1.setText("Lower flammable limit (%LFL)" );
			result_1.setText(format(processValue));
			
			// The raw count scales the same 0 to 1 fraction onto 655 to 3276: 4 mA gives 655, 20
			// mA gives 3276, and 12 mA gives 1965.5, shown through format.
			double rawCount= ((mAInstrumentValue-4)/16)*2621+655;
			label_2.setText("Expected Raw count(approx)");
			result_2.setText(format(rawCount));
		}else{
			double processValue=4 +((mAInstrumentValue-minPcntValue)/(maxPcntValue-minPcntValue))*16;
			result_tag.setText(tag);
			label_1.setText("Equivalent mA from detector\n(mA)");
			result_1.setText(format(processValue));
			
			// Uses the value's fraction of the %LFL range in place of the mA fraction, so both
			// branches give the same count for matching inputs.
			double rawCount= ((mAInstrumentValue-minPcntValue)/(maxPcntValue-minPcntValue))*2621+655;
			label_2.setText("Expected Raw count(approx)");
			result_2.setText(format(rawCount));

		}
	}
	private void general420mAOpenPath() {
		String selectedProcessValue=intent.getStringExtra("selectedProcessValue");
		String min_lfl=intent.getStringExtra("min_lfl");
		String max_lfl=intent.getStringExtra("max_lfl");
		String mAInstrument=intent.getStringExtra("mAInstrument");
		double minLflValue=Double.parseDouble(min_lfl);
		double maxLflValue=Double.parseDouble(max_lfl);
		double mAInstrumentValue=Double.parseDouble(mAInstrument);
		hide3rdLabel();
		if(Boolean.valueOf(selectedProcessValue)){
			double processValue= minLflValue +((mAInstrumentValue-4)/16)*(maxLflValue-minLflValue);
			result_tag.setText(tag);
			label_1.setText("Lower flammable limit (LFL.m)" );
			result_1.setText(format(processValue));
			
			double rawCount= ((mAInstrumentValue-4)/16)*2621+655;
			label_2.setText("Expected Raw count(approx)");
			// Here the count is rounded to a whole number: 1965.5 becomes 1966, since Math.round
			// rounds halves up.
			result_2.setText(""+Math.round(rawCount));
			
		}else{
			double processValue=4 +((mAInstrumentValue-minLflValue)/(maxLflValue-minLflValue))*16;
			result_tag.setText(tag);
			label_1.setText("Equivalent mA from detector\n(mA)");
			result_1.setText(format(processValue));
			
			double rawCount= ((mAInstrumentValue-minLflValue)/(maxLflValue-minLflValue))*2621+655;
			label_2.setText("Expected Raw count(approx)");
			result_2.setText(""+Math.round(rawCount));
			
		}
	}
	/**
	 * Used by the infrared and open-path results, which fill a second row but not a third.
	 */
	void hide3rdLabel(){
		label_2.setVisibility(View.VISIBLE);
		result_2.setVisibility(View.VISIBLE);
		label_3.setVisibility(View.GONE);
		result_3.setVisibility(View.GONE);
	}
	void hideAllLabels(){
		label_2.setVisibility(View.GONE);
		result_2.setVisibility(View.GONE);
		label_3.setVisibility(View.GONE);
		result_3.setVisibility(View.GONE);
	}
	void showAllLabels(){
		label_2.setVisibility(View.VISIBLE);
		result_2.setVisibility(View.VISIBLE);
		label_3.setVisibility(View.VISIBLE);
		result_3.setVisibility(View.VISIBLE);
	}
	private void massFlow() {
		String mass_flow_rate=intent.getStringExtra("mass_flow_rate");
		String  density=intent.getStringExtra("density");
		double massFlowRateValue=Double.parseDouble(mass_flow_rate);
		double densityValue=Double.parseDouble(density);
		// For example 1000 over a density of 800 gives 1.25; a zero density yields an infinite
		// double, not an exception.
		double volumetricFlowRate= massFlowRateValue/densityValue;
		result_tag.setText(tag);
		label_1.setText("Volumetric flow rate  (m3/h)");
	    result_1.setText(format(volumetricFlowRate));
	    label_2.setVisibility(View.GONE);
	    result_2.setVisibility(View.GONE);
	    hideAllLabels();
	}
	private void gcf() {
		String  pressure=intent.getStringExtra("pressure");
		String temperature=intent.getStringExtra("temperature") ;
		String raw_flow=intent.getStringExtra("raw_flow");
		String compressibility=intent.getStringExtra("compressibility");
		double pressureValue=Double.parseDouble(pressure);
		double temperatureValue=Double.parseDouble(temperature);
		double rawFlowValue=Double.parseDouble(raw_flow);
		double compressibiltyValue=Double.parseDouble(compressibility);
        // With pressure 0, temperature 15 and compressibility 1, the factor is
        // (1.01325*288.15)/(1.01325*288.15) = 1, so the result equals the raw flow; higher
        // pressure raises it and higher temperature lowers it.
        double compensatedFlow= (1.01325+pressureValue)*rawFlowValue*288.15*compressibiltyValue/(1.01325*(273.15+temperatureValue));
        // Hourly flow times 24, then that daily figure over 1000: a result of 100 per hour gives
        // 2,400 and 2.4.
        double compensatedFlowDay = compensatedFlow*24;
        double compensatedFlow1000 = compensatedFlowDay/1000;
        result_tag.setText(tag);
        label_1.setText("Standard Flow(Sm3/h)");
  		result_1.setText(format(compensatedFlow));
  		showAllLabels();
  		label_2.setText("Standard Flow (Sm3/d)");
  		result_2.setText(format(compensatedFlowDay));
  		label_3.setText("Standard Flow (KSm3/d)");
  		result_3.setText(format(compensatedFlow1000));
        
	}
	private void dpFlow() {
		String max_dcs_range=intent.getStringExtra("max_dcs_range");
		String max_dp=intent.getStringExtra("max_dp");
		String meas_dp=intent.getStringExtra("meas_dp");
		String k_factor=intent.getStringExtra("k_factor");
		double maxDcsRange=Double.parseDouble(max_dcs_range);
		double  maxDP=Double.parseDouble(max_dp);
		double kFactor;
		double flow;
		// A blank k_factor means K is derived from full scale: range 100 at max DP 25 gives K =
		// 100/5 = 20, and measured DP 16 then gives flow 20*4 = 80. A negative measured DP yields
		// NaN from Math.sqrt.
		if(!k_factor.equalsIgnoreCase("")){
			double measDP=Double.parseDouble(meas_dp);
			kFactor=Double.parseDouble(k_factor);
			flow= kFactor*Math.sqrt(measDP);
			}else{
				double measDP=Double.parseDouble(meas_dp);
				kFactor=maxDcsRange/Math.sqrt(maxDP);
				flow= kFactor*Math.sqrt(measDP);
			}
		// Only the values are set here; labels and row visibility stay as the layout defines them.
		result_tag.setText(tag);
        result_1.setText(format(kFactor));
        result_2.setText(format(flow));
	}
   
	/**
	 * Used to format the amount (up to 4 digits after the decimal point).
	 */
	public static String format(double amount) {

		// Groups thousands and rounds with DecimalFormat's default half-even mode, so in an
		// English locale 1234.56789 becomes "1,234.5679".
		return NUMBER_FORMATTER.format(amount);
	}
	/**
	 * Rounds to a whole number with half-even rounding, so 2.5 gives "2" and 3.5 gives "4".
	 */
	public static String formatWholeNumber(double amount) {

		return WHOLE_NUMBER_FORMATTER.format(amount);
	}
	/**
	 * Prints 2.0: Math.round(1.5) is the long 2, which the Float constructor turns into a float.
	 */
	public static void main(String[] args) { 
		double a = 1.5; 
		System.out.println(new Float(Math.round(a))); 
	}

}
