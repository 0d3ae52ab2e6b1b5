/*
 * Plots the width and height history of one green item as a two-line chart and hosts a banner ad
 * below it. onCreate loads the item named by the green_id extra and walks its diary rows into
 * three parallel lists of day offsets, widths and heights. It turns these into arrays and hands
 * them to createChart, which sizes the axes and then calls setupRenderer and fillChartData. Ads
 * come from loadAds, which builds onesSdkAdView through onesSdkManager in the Japanese locale and
 * an AdMob banner otherwise. onResume, onPause and onDestroy forward the lifecycle to whichever ad
 * view exists, and onStart/onStop report to Google Analytics.
 */
package com.bellatia.green.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bellatia.green.R;
import com.bellatia.green.db.DiaryTable;
import com.bellatia.green.db.GreenTable;
import com.bellatia.green.framework.CustomAdlibFragmentActivity;
import com.bellatia.green.log.AppLog;
import com.bellatia.green.model.AlarmCalculator;
import com.bellatia.green.settings.AppSettings;
import com.bellatia.green.ui.control.NaviBarView;
import com.bellatia.green.ui.control.NaviType;
import com.bellatia.libjee.utils.DayCounter;
import com.bellatia.libjee.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphActivity extends CustomAdlibFragmentActivity {

	private final String tag = "GraphActivity";
	
	Context context;
    private NaviBarView naviBarView;
	private AlarmCalculator database;
	/**
	 * Set in onCreate before createChart runs, because setupRenderer scales every text size, point
	 * size and margin by it.
	 */
	private float density;
	private int greenId;
	String graphFilePath;

	// ads
	private AdView adView;
	ViewGroup adLayout;
    TextView adTextView;
    
    // graph
    LinearLayout graphLayout;

    // 원스 광고
	private jp.co.talvara.onesdk.j onesSdkManager;
	/**
	 * Set only by loadAds on the Japanese path, and it may stay null there. onResume then falls
	 * back to AdMob.
	 */
	private jp.co.talvara.onesdk.a_2 onesSdkAdView;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graph);

		if (this.getSupportActionBar() != null)
			this.getSupportActionBar().hide();

		context = this;
        database = AlarmCalculator.getInstance(getApplicationContext());
        
        // ads
		adLayout = (ViewGroup) findViewById(R.id.ad_layout);
		// Hiding ads here skips loadAds, so adView, adTextView and onesSdkAdView stay null for
		// this instance, which the lifecycle methods check for.
		if (AppSettings.isAdsHidden(getApplicationContext())) {
			adLayout.setVisibility(View.GONE);
		} else {
			loadAds();
		}
		
		density = DisplayUtils.getDensity();

		// getFilesPath is concatenated directly, so it must already end with a path separator.
		graphFilePath = database.getFilesPath() + "graph.jpg";
		
		Intent intent = getIntent();
		// A missing extra gives id 0. If no row matches, the screen closes without a message.
		greenId = intent.getIntExtra("green_id", 0);

		GreenTable.GreenRow row = database.getGreenRow(greenId);
		if (row == null) {
        	// 나타날 일 없는 에러이다.
			finish();
			return;
        }
		
		naviBarView = (NaviBarView) findViewById(R.id.navi_bar_view);
		naviBarView.setNaviType(NaviType.Graph);
		naviBarView.setTitleText(row.name);
		naviBarView.setOnMenuClickListener(new GraphMenuClickListener(this));
		
		final List<Double> days = new ArrayList<Double>();
		final List<Double> widthValues = new ArrayList<Double>();
		final List<Double> heightValues = new ArrayList<Double>();

		int day = -1;

		// The last row in the list is taken as day zero, and the loop below walks from the end
		// back to the start, so offsets are measured from that row.
		List<DiaryTable.DiaryRow> rows = database.getDiaryRows(greenId);
		DayCounter firstDayCounter = null;
		int rowSize = rows.size();
		if (rowSize > 0) {
			final DiaryTable.DiaryRow firstRow = rows.get(rows.size() - 1);
			firstDayCounter = new DayCounter(firstRow.date);
		}

		for (int i = rowSize - 1; i >= 0; i--) {
			final DiaryTable.DiaryRow curRow = rows.get(i);

			// A row adds one day if it has a positive width or height. A row with neither leaves
			// day at -1 and contributes nothing.
			boolean widthAdded = false;
			boolean heightAdded = false;
			day = -1;

			if (curRow.width > 0) {
				widthValues.add(curRow.width);
				// firstDayCounter is non-null here because the loop only runs when rows exist. The
				// offset is taken as an absolute number of days.
				day = Math.abs(new DayCounter(curRow.date).offset(firstDayCounter));
				widthAdded = true;
			}
			if (curRow.tall > 0) {
				AppLog.log(tag, "date: " + curRow.date);
				heightValues.add(curRow.tall);
				day = Math.abs(new DayCounter(curRow.date).offset(firstDayCounter));
				heightAdded = true;
			}

			if (day != -1) {
				days.add((double) day);
			}

			// The series this row lacks is padded with its previous value, or 0 if it has none
			// yet, so the three lists stay the same length. For example, rows (day 0, width 5)
			// then (day 3, height 10) give days [0,3], widths [5,5] and heights [0,10].
			if (widthAdded && !heightAdded) {
				if (heightValues.size() == 0) {
					heightValues.add((double)0);
				} else {
					// 하나 앞의 값을 추가한다.
					heightValues.add(heightValues.get(heightValues.size() - 1));
				}
			} else if (!widthAdded && heightAdded) {
				if (widthValues.size() == 0) {
					widthValues.add((double)0);
				} else {
					widthValues.add(widthValues.get(widthValues.size() - 1));
				}
			}
		}
		
		// days is empty only when no row had a positive width or height. The user is told, and the
		// screen closes before any chart is built.
		if (days.size() == 0) {
			Toast.makeText(context, R.string.no_height_data,
					Toast.LENGTH_LONG).show();
			GraphActivity.this.finish();
			return;
		}

		for (double d : days) {
			AppLog.log(tag, "day: " + d);
		}
		for (double d : heightValues) {
			AppLog.log(tag, "height: " + d);
		}

		// Both x rows get the same values, shifted so the first recorded day is 0. Days [2,5,9]
		// become [0,3,7]. The shift matters when the day-zero row had no measurements.
		double[][] x = new double[2][days.size()];
		double firstDay = 0;
		String daysStr = "";
		for (int i = 0; i < days.size(); i++) {
			if (i == 0)
				firstDay = days.get(i);

			x[0][i] = days.get(i) - firstDay;
		}
		for (int i = 0; i < days.size(); i++) {
			if (i == 0)
				firstDay = days.get(i);
			
			x[1][i] = days.get(i) - firstDay;
			daysStr += x[1][i] + " ";
		}
		// Row 0 holds widths and row 1 heights, matching the order of titles and of the colors in
		// createChart.
		double[][] values = new double[2][];
		// width 기록
		values[0] = new double[widthValues.size()];
		String widthsStr = "";
		for (int i = 0; i < widthValues.size(); i++) {
			values[0][i] = widthValues.get(i);
			widthsStr += values[0][i] + " ";
		}
		// height 기록
		values[1] = new double[heightValues.size()];
		String heightsStr = "";
		for (int i = 0; i < heightValues.size(); i++) {
			values[1][i] = heightValues.get(i);
			heightsStr += values[1][i] + " ";
		}
		AppLog.log(tag, "days: " + daysStr);
		AppLog.log(tag, "widths: " + widthsStr);
		AppLog.log(tag, "heights: " + heightsStr);

		String[] titles = new String[] { 
				getString(R.string.width),
				getString(R.string.height)
		};
		graphLayout = (LinearLayout) findViewById(R.id.graph_layout);

		String dayCaption = getString(R.string.day);
		// Upper-cases the first letter and lower-cases the rest. The string must be non-empty or
		// substring throws.
		dayCaption = dayCaption.substring(0, 1).toUpperCase() + dayCaption.substring(1).toLowerCase();
		String heightCaption = getString(R.string.length);
		// The Y caption becomes Length(unit), with the unit name taken from the current length
		// setting.
		heightCaption += "(" + database.getLengthUnitName(AppSettings.getLengthUnit(context)) + ")";
		GraphicalView chartView = createChart(titles, x, values, dayCaption, heightCaption);
		chartView.setBackgroundColor(Color.BLACK);
		graphLayout.addView(chartView);
	}

	/**
	 * Reads one x row and one value row per title, so day and value each need at least
	 * titles.length rows.
	 */
	private GraphicalView createChart(String[] titles, double[][] day, double[][] value,
			String xTitle, String yTitle) {

		List<double[]> x = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++) {
			x.add(day[i]);
		}
		List<double[]> values = new ArrayList<double[]>();
		for (int i = 0; i < titles.length; i++) {
			values.add(value[i]);
		}

		// Width is drawn green and height red, both with filled circle points.
		int[] colors = new int[] { Color.GREEN, Color.RED };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE, PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		setupRenderer(renderer, colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer seriesRenderer = (XYSeriesRenderer) renderer.getSeriesRendererAt(i);
			seriesRenderer.setFillPoints(true);
		}

		double maxX = 0;
		double maxY = 0;

		// Both axes start at 0 and end 0.5 past the later of the two series' last x and past the
		// largest value. A last x of 7 and a top value of 12 give a 7.5 by 12.5 plot.
		maxX = day[0][day[0].length - 1] + 0.5;
		if (maxX < day[1][day[1].length - 1] + 0.5)
			maxX = day[1][day[1].length - 1] + 0.5;

		for (int i = 0; i < value[0].length; i++) {
			if (maxY < value[0][i])
				maxY = value[0][i];
		}
		for (int i = 0; i < value[1].length; i++) {
			if (maxY < value[1][i])
				maxY = value[1][i];
		}
		maxY += 0.5;

		renderer.setChartTitle("");
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);

		renderer.setXAxisMin(0);
		renderer.setXAxisMax(maxX);
		renderer.setYAxisMin(0);
		renderer.setYAxisMax(maxY);
		renderer.setAxesColor(Color.LTGRAY);
		renderer.setLabelsColor(Color.LTGRAY);
		// day holds one array per series; the label count follows the number of days, at most 12.
		renderer.setXLabels(day[0].length > 12 ? 12 : day[0].length + 2);
		// The X label count set just above is days + 2 for up to 12 days (5 days ask for 7, 12 ask
		// for 14) and 12 beyond that. Y always asks for 10.
		renderer.setYLabels(10);
		renderer.setShowGrid(true);

		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(true);
		// Pan and zoom are clamped to the same 0..maxX by 0..maxY box as the axes.
		renderer.setPanLimits(new double[] { 0, maxX, 0, maxY });
		renderer.setZoomLimits(new double[] { 0, maxX, 0, maxY });

		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		fillChartData(dataset, titles, x, values);
		return ChartFactory.getLineChartView(this, dataset, renderer);
	}
	
	/**
	 * Fills the chart data.
	 * 
	 * @param dataset
	 *            the dataset
	 * @param titles
	 *            the series titles
	 * @param x
	 *            the x values for the displayed data
	 * @param values
	 *            the values for the displayed data
	 */
	private static void fillChartData(XYMultipleSeriesDataset dataset,
			String[] titles, List<double[]> x, List<double[]> values) {
		// Each series takes its length from its x array, so each value array must be at least as
		// long as its x array. onCreate keeps them equal.
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xV = x.get(i);
			double[] yV = values.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xV[k], yV[k]);
			}
			dataset.addSeries(series);
		}
	}

	/**
	 * Sets a few of the series renderer settings.
	 * 
	 * @param renderer
	 *            the renderer to set the properties to
	 * @param colors
	 *            the colors
	 * @param styles
	 *            the styles
	 */
	private void setupRenderer(XYMultipleSeriesRenderer renderer,
			int[] colors, PointStyle[] styles) {
		renderer.setAxisTitleTextSize(13 * density);
		renderer.setChartTitleTextSize(20 * density);
		renderer.setLabelsTextSize(13 * density);
		renderer.setLegendTextSize(13 * density);
		renderer.setPointSize(3 * density);
		renderer.setMargins(new int[] { (int) (20 * density), (int) (30 * density),
				(int) (15 * density), (int) (15 * density) });
		// One series renderer is added per color, in the same order as the dataset series, so
		// styles needs at least as many entries as colors.
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
	}

	@Override
	protected void onDestroy() {
		// Only the AdMob view is released here. onesSdkAdView gets no call in this method.
		if (adView != null)
			adView.destroy();
		
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Google Analytics
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Pairs with activityStart in onStart so the analytics session covers only the visible
		// period.
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
    protected void onResume() {
        super.onResume();
        
        if (adView != null)
			adView.resume();
		// When ads should not show, the ad area and its placeholder text are hidden. The block
		// below then does nothing because it tests the same setting.
		if (!AppSettings.shouldShowAds(this)) {
			if (adLayout != null)
				adLayout.setVisibility(View.GONE);
			if (adTextView != null)
				adTextView.setVisibility(View.GONE);
		}
        
        // << 원스 광고
		if (AppSettings.shouldShowAds(this)) {
			AppLog.log(tag, "showAds");
			if (onesSdkAdView != null) {
				// Places a 50 dp strip at the bottom of the screen. Density 2 and a screen height
				// of 1280 give height 100 and y 1180, sent as strings in a JSON object. adTextView
				// reserves that height but stays invisible.
				int height = (int)(50 * DisplayUtils.getDensity());
				int y = (int)DisplayUtils.getScreenHeight() - height;
				adTextView.setHeight(height);
				adTextView.setVisibility(View.INVISIBLE);
				
				String result = "{ \"y\" : \"" + y + "\", \"height\" : \"" + height + "\" }";
				JSONObject param = null;
				try {
					param = new JSONObject(result);
					onesSdkAdView.a(param);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				// 원스 광고에 실패해서, admob 광고라도 보여야 하는 경우.
				if (adView == null)
					loadAds();
				// Reached when onesSdkAdView is null. loadAds is retried only while adView is
				// still null, and the AdMob view is shown only if one exists after that.
				if (adView != null) {
					if (adLayout != null)
						adLayout.setVisibility(View.VISIBLE);
					adView.setVisibility(View.VISIBLE);
				}
			}
		}
		// >> 원스 광고
    }

    @Override
    protected void onPause() {
    	super.onPause();
    	
    	// Pauses whichever ad views exist. onResume later resumes the AdMob view and re-sends the
    	// onesSdkAdView layout.
    	if (adView != null)
			adView.pause();
    	
    	// << 원스 광고
		if (onesSdkAdView != null) {		
			onesSdkAdView.b();
	    }
		// >> 원스 광고
    }
	
	// 광고 불러들이기
	private void loadAds() {
		// The placeholder text shows the app name and is made visible only on the Japanese path.
		adTextView = (TextView) findViewById(R.id.ad_textview);
		adTextView.setText(R.string.app_name);
		// Locale.JAPAN equals only the exact ja_JP default. Any other locale, plain ja included,
		// takes the AdMob branch.
		if (Locale.JAPAN.equals(Locale.getDefault())) {
			adTextView.setVisibility(View.VISIBLE);

			// << 원스 광고
			if (onesSdkManager == null)
				onesSdkManager = jp.co.talvara.onesdk.j.a(this);
			
	    	// An existing onesSdkAdView has b() called on it before a new one replaces it.
	    	if (onesSdkAdView != null)
	    		onesSdkAdView.b();
	    	
	    	// The result may be null. In that case no callback is attached, and onResume later
	    	// takes the AdMob fallback.
	    	onesSdkAdView = onesSdkManager.a(1, 1, this);
			if (onesSdkAdView != null) {
				onesSdkAdView.a(new GraphAdCallback(this));
			}
			// >> 원스 광고
		} else {
			// admob
			adView = new AdView(this);
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
			adView.setAdSize(AdSize.SMART_BANNER);

			// Ad events go to a GraphAdViewListener holding this activity. The view joins adLayout
			// right after the load request is issued.
			adView.setAdListener(new GraphAdViewListener(this));

			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest.Builder().build());
			adLayout.addView(adView);
		}
	}
}
