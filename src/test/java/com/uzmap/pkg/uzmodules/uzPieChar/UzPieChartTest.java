package com.uzmap.pkg.uzmodules.uzPieChar;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.uzmap.pkg.Host;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UzPieChartTest {

	// centre (160,160), radius 120: slices 0-144, 144-252, 252-324 and 324-360 degrees
	private static final String OPEN = "UzPieChart.open {\"x\":160,\"y\":160,\"radius\":120,"
			+ "\"center\":{\"title\":\"Sales\"},\"elements\":[{\"value\":40,\"color\":\"#ff0000\"},"
			+ "{\"value\":30,\"color\":\"#00ff00\"},{\"value\":20,\"color\":\"#0000ff\"},"
			+ "{\"value\":10,\"color\":\"#ffff00\"}]}";

	private final Host host = new Host();

	@Before
	public void open() throws Exception {
		host.start();
		host.exec(OPEN);
	}

	private JSONObject lastCallback() throws Exception {
		String last = null;
		for (String line : host.output) {
			if (line.startsWith("UzPieChart.")) {
				last = line.substring(line.indexOf(" -> ") + 4);
			}
		}
		return new JSONObject(last);
	}

	private List<PieChart> charts() {
		List<PieChart> charts = new ArrayList<PieChart>();
		ViewGroup window = (ViewGroup) ((ViewGroup) host.screen().findViewById(android.R.id.content)).getChildAt(0);
		for (int i = 0; i < window.getChildCount(); i++) {
			if (window.getChildAt(i) instanceof PieChart) {
				charts.add((PieChart) window.getChildAt(i));
			}
		}
		return charts;
	}

	@Test
	public void openDrawsTheChartAndReportsTheSliceAtTheBottom() throws Exception {
		assertEquals("{\"id\":1,\"index\":0,\"value\":40,\"percent\":\"40\",\"eventType\":\"open\"}",
				lastCallback().toString());
		PieChart chart = charts().get(0);
		assertEquals(40, chart.getLeft());
		assertEquals(240, chart.getHeight());
		assertEquals(Color.RED, host.frame().getPixel(160, 260));
		assertEquals(Color.WHITE, host.frame().getPixel(160, 160));
	}

	@Test
	public void tapReportsTheSliceAndTurnsItToTheBottom() throws Exception {
		host.exec("tap 100 100");
		JSONObject click = lastCallback();
		assertEquals("click", click.getString("eventType"));
		assertEquals(1, click.getInt("index"));
		assertEquals("30", click.getString("percent"));
		host.exec("wait 1200");
		assertEquals(Color.GREEN, host.frame().getPixel(160, 260));
		host.exec("tap 160 250");
		assertEquals(1, lastCallback().getInt("index"));
	}

	@Test
	public void reloadDataReplacesTheSlices() throws Exception {
		host.exec("UzPieChart.reloadData {\"id\":1,\"elements\":[{\"value\":5,\"color\":\"#000000\"},"
				+ "{\"value\":5,\"color\":\"#ffffff\"},{\"value\":5,\"color\":\"#ff00ff\"}]}");
		assertEquals("{\"status\":true,\"count\":3}", lastCallback().toString());
		host.exec("tap 160 250");
		assertEquals("33.33", lastCallback().getString("percent"));
		assertEquals(Color.BLACK, host.frame().getPixel(160, 260));
	}

	@Test
	public void reloadDataOfNoOrUnknownChartReportsFalse() throws Exception {
		host.exec("UzPieChart.reloadData {\"elements\":[]}");
		assertEquals("{\"status\":false,\"count\":0}", lastCallback().toString());
		host.exec("UzPieChart.reloadData {\"id\":7,\"elements\":[]}");
		assertEquals("{\"status\":false,\"count\":0}", lastCallback().toString());
	}

	@Test
	public void setFrameMovesAndResizesTheChart() throws Exception {
		host.exec("UzPieChart.setFrame {\"id\":1,\"x\":200,\"y\":300,\"radius\":50}");
		PieChart chart = charts().get(0);
		assertEquals(150, chart.getLeft());
		assertEquals(250, chart.getTop());
		assertEquals(100, chart.getWidth());
		assertEquals(Color.RED, host.frame().getPixel(200, 340));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void onAHighDensityScreenTheRadiusIsInDipAndTheBoxFitsTheChart() throws Exception {
		assertEquals(480, charts().get(0).getWidth());
		host.exec("UzPieChart.setFrame {\"id\":1,\"x\":320,\"y\":400}");
		assertEquals(480, charts().get(0).getWidth());
		assertEquals(Color.WHITE, host.frame().getPixel(320, 400));
		assertEquals(Color.RED, host.frame().getPixel(320, 600));
		host.exec("UzPieChart.open {\"x\":320,\"y\":470,\"elements\":[{\"value\":1,\"color\":\"#0000ff\"}]}");
		assertEquals(320, charts().get(1).getWidth());
	}

	@Test
	public void anEmptyChartOpensAndTakesTapsUntilItGetsData() throws Exception {
		host.exec("UzPieChart.open {\"x\":160,\"y\":400,\"radius\":60}");
		host.exec("tap 160 440");
		assertEquals(1, lastCallback().getInt("id"));
		host.exec("UzPieChart.reloadData {\"id\":2,\"elements\":[{\"value\":1,\"color\":\"#ff0000\"}]}");
		host.exec("tap 160 440");
		assertEquals("{\"id\":2,\"index\":0,\"value\":1,\"percent\":\"100\",\"eventType\":\"click\"}",
				lastCallback().toString());
	}

	@Test
	public void closeRemovesOneChartByIdOrAllWithoutId() throws Exception {
		host.exec(OPEN);
		host.exec(OPEN);
		host.exec("UzPieChart.close {\"id\":2}");
		assertEquals(2, charts().size());
		host.exec("UzPieChart.close {}");
		assertEquals(0, charts().size());
	}

	@Test
	public void hideAndShowById() throws Exception {
		host.exec("UzPieChart.hide {\"id\":1}");
		assertEquals(View.GONE, charts().get(0).getVisibility());
		host.exec("UzPieChart.show {\"id\":1}");
		assertEquals(View.VISIBLE, charts().get(0).getVisibility());
	}
}
