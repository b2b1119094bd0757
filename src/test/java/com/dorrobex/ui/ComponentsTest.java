package com.dorrobex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.bjv2.jrts.R;
import com.dorrobex.core.ui.drawable.shape.CheckBackground;
import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.engine.ui.widget.list.ListCell;
import com.dorrobex.view.canvas.CanvasManager;
import com.dorrobex.view.canvas.CanvasView;
import com.dorrobex.view.checkbox.CheckBoxGroupManager;
import com.dorrobex.view.checkbox.CheckBoxManager;
import com.dorrobex.view.checkbox.CheckBoxView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The components as ComponentsExample joins them: registered in the engine's registry, built under a root. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComponentsTest {

    private static final String GROUP = "{type:'checkbox-group', id:'colors', events:['change'], children:["
            + "{type:'checkbox', id:'red', attributes:{value:'red'}},"
            + "{type:'checkbox', id:'green', attributes:{value:'green', checked:true}},"
            + "{type:'checkbox', id:'blue', attributes:{value:'blue'}}]}";

    private final List<String> events = new ArrayList<String>();
    private Map<String, Object> lastData;
    private AppContext app;
    private ListCell root;

    @Before
    public void setUp() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        app = new AppContext(page, new EventEmitter.Listener() {
            @Override
            public void onEvent(String id, String name, Map<String, Object> data) {
                events.add(id + "." + name);
                lastData = data;
            }
        });
        app.getComponentRegistry().register(new CheckBoxManager(app));
        app.getComponentRegistry().register(new CheckBoxGroupManager(app));
        app.getComponentRegistry().register(new CanvasManager(app));
        root = new ListCell(page);
        page.setContentView(root);
    }

    private static ComponentJson json(String text) throws Exception {
        return ComponentJson.wrap(new JSONObject(text));
    }

    private View build(String node) throws Exception {
        View view = ComponentFactory.buildTree(app, root, json(node));
        root.addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private void draw(View canvas, String actions) throws Exception {
        app.getComponentRegistry().find("canvas").invokeMethod(canvas, "draw", json("{actions:" + actions + "}"),
                null);
    }

    @Test
    public void buildTreeCreatesTagsAttachesAndBindsEventsThroughTheComponents() throws Exception {
        ViewGroup group = (ViewGroup) build("{type:'checkbox-group', id:'colors', children:["
                + "{type:'checkbox', id:'red', events:['click']}, {type:'slider', id:'volume'}]}");
        View red = group.getChildAt(0);
        assertEquals(1, group.getChildCount());
        assertEquals(red, root.findChild("red"));
        assertEquals("checkbox-group", group.getTag(R.id.tagKey));
        assertEquals("checkbox", red.getTag(R.id.tagKey));
        assertTrue(ComponentFactory.getViewId(red).startsWith("red_t_"));
        assertEquals(25, red.getWidth());
        assertEquals(25, red.getHeight());
        red.performClick();
        assertEquals(Arrays.asList("red.click"), events);
    }

    @Test
    public void bindDataAppliesTheBoundPathsDownTheTree() throws Exception {
        ViewGroup group = (ViewGroup) build("{type:'checkbox-group', id:'colors', children:["
                + "{type:'checkbox', id:'red', attributes:{checked:'$bind.red'}}]}");
        ComponentFactory.bindData(app, group, json("{red:true}"), 0);
        assertTrue(((CheckBox) group.getChildAt(0)).isChecked());
    }

    @Test
    public void bindDataFollowsANestedPathAndLeavesAMissingOneAlone() throws Exception {
        View board = build("{type:'canvas', id:'board', attributes:{width:'$bind.size.width', height:40}}");
        ComponentFactory.bindData(app, board, json("{size:{width:120}}"), 0);
        assertEquals(120, board.getLayoutParams().width);
        ComponentFactory.bindData(app, board, json("{size:{}}"), 0);
        assertEquals(120, board.getLayoutParams().width);
    }

    @Test
    public void checkboxDrawsItsBoxAndTakesCheckedValueAndName() throws Exception {
        CheckBoxView box = (CheckBoxView) build(
                "{type:'checkbox', id:'agree', attributes:{name:'terms', value:'yes', checked:true}}");
        assertTrue(box.getBackground() instanceof CheckBackground);
        assertTrue(box.isChecked());
        assertEquals("terms=yes", box.getValue().toString());
        box.reset();
        assertFalse(box.isChecked());
        assertNull(box.getValue());
    }

    @Test
    public void clickingABoxOfAGroupEmitsChangeWithTheValuesAndTheTarget() throws Exception {
        ViewGroup group = (ViewGroup) build(GROUP);
        group.getChildAt(2).performClick();
        assertEquals(Arrays.asList("colors.change"), events);
        assertEquals(Arrays.asList("green", "blue"), lastData.get("value"));
        Map<?, ?> target = (Map<?, ?>) lastData.get("target");
        assertEquals("colors", target.get("id"));
        assertEquals("checkbox-group", target.get("tagName"));
    }

    @Test
    public void bindDataOfACellAppliesItsDataToChildrenWithoutBindingsAndIdsWithUnderscores() throws Exception {
        ListCell cell = new ListCell(root.getContext()) {
            @Override
            public String getDataKey() {
                return "row";
            }
        };
        ComponentFactory.buildTree(app, cell, json("{type:'checkbox-group', id:'settings', children:["
                + "{type:'checkbox', id:'dark_mode'}]}"));
        ComponentFactory.bindData(app, cell, json("{row:{dark_mode:{checked:true}}}"), 0);
        assertTrue(((CheckBox) cell.findChild("dark_mode")).isChecked());
    }

    @Test
    public void aGroupKeepsEveryCheckedBoxAndForgetsARemovedOne() throws Exception {
        ViewGroup group = (ViewGroup) build(GROUP.replace("{value:'red'", "{value:'red', checked:true"));
        View red = group.getChildAt(0);
        View blue = group.getChildAt(2);
        assertTrue(((CheckBox) red).isChecked());
        assertTrue(((CheckBox) group.getChildAt(1)).isChecked());
        app.getComponentRegistry().find("checkbox").detach(red);
        blue.performClick();
        assertEquals(Arrays.asList("green", "blue"), lastData.get("value"));
    }

    @Test
    public void canvasDrawPaintsTheActionsIntoWhatTheViewShows() throws Exception {
        View board = build("{type:'canvas', id:'board', attributes:{width:100, height:60}}");
        draw(board, "[{method:'setFillStyle', data:['#ff0000']}, {method:'fillRect', data:[0, 0, 50, 60]},"
                + "{method:'clearRect', data:[10, 10, 10, 10]}]");
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(40, 40));
        assertEquals(Color.TRANSPARENT, shown.getPixel(15, 15));
        assertEquals(Color.TRANSPARENT, shown.getPixel(70, 30));
    }

    @Test
    public void canvasDrawnBeforeLayoutDoesNothingAndAfterAResizeDrawsAtTheNewSize() throws Exception {
        View board = ComponentFactory.buildTree(app, root,
                json("{type:'canvas', id:'board', attributes:{width:100, height:60}}"));
        draw(board, "[{method:'fillRect', data:[0, 0, 50, 60]}]");
        root.addView(board);
        shadowOf(Looper.getMainLooper()).idle();
        draw(board, "[{method:'setFillStyle', data:['#ff0000']}, {method:'fillRect', data:[0, 0, 50, 60]}]");
        app.getComponentRegistry().find("canvas").applyAttributes(board, json("{width:200}"));
        shadowOf(Looper.getMainLooper()).idle();
        draw(board, "[{method:'setFillStyle', data:['#0000ff']}, {method:'fillRect', data:[150, 0, 50, 60]}]");
        Bitmap shown = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(40, 30));
        assertEquals(Color.TRANSPARENT, shown.getPixel(60, 30));
        assertEquals(Color.BLUE, shown.getPixel(170, 30));
    }

    @Test
    public void detachingACanvasRecyclesItsBitmapAndUnregistersIt() throws Exception {
        ViewGroup group = (ViewGroup) build("{type:'checkbox-group', id:'panel', children:["
                + "{type:'canvas', id:'board', attributes:{width:100, height:60}}]}");
        CanvasView board = (CanvasView) group.getChildAt(0);
        draw(board, "[{method:'fillRect', data:[0, 0, 50, 60]}]");
        final Bitmap[] shown = new Bitmap[1];
        board.draw(new Canvas(Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                shown[0] = bitmap;
            }
        });
        app.getComponentRegistry().find("checkbox-group").detach(group);
        assertTrue(shown[0].isRecycled());
        assertNull(board.getParent());
        assertNull(app.findView("board"));
        assertNull(app.findView("panel"));
    }
}
