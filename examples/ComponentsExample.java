/*
 * Example for the UI components (com.dorrobex.ui, com.dorrobex.view); a host script runs it with:
 * run ComponentsExample. It opens a page that does the app engine's part: it registers the checkbox,
 * checkbox-group and canvas components, builds the page's view tree, binds the page's data to it and, once
 * the canvas has its size, calls the canvas's draw. Each event a view emits is printed as
 * "<id>.<event> -> {json}".
 */
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.engine.component.ComponentRegistry;
import com.dorrobex.engine.runtime.EventEmitter;
import com.dorrobex.engine.ui.widget.list.ListCell;
import com.dorrobex.ui.ComponentFactory;
import com.dorrobex.view.canvas.CanvasManager;
import com.dorrobex.view.checkbox.CheckBoxGroupManager;
import com.dorrobex.view.checkbox.CheckBoxManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

public class ComponentsExample {

    static final String PAGE = """
            {"children": [
              {"type": "checkbox-group", "id": "colors", "events": ["change"], "children": [
                {"type": "checkbox", "id": "red", "attributes": {"name": "color", "value": "red"}},
                {"type": "checkbox", "id": "green", "attributes": {"name": "color", "value": "green", "checked": true}},
                {"type": "checkbox", "id": "blue", "attributes": {"name": "color", "value": "blue"}}]},
              {"type": "canvas", "id": "board", "events": ["resize"],
                "attributes": {"width": "$bind.board.width", "height": "$bind.board.height"}}]}
            """;
    static final String DATA = """
            {"board": {"width": 300, "height": 150}}
            """;
    static final String DRAWING = """
            {"actions": [
              {"method": "setFillStyle", "data": ["#3498db"]}, {"method": "fillRect", "data": [10, 10, 180, 100]},
              {"method": "setFillStyle", "data": ["#e74c3c"]}, {"method": "fillRect", "data": [130, 50, 160, 90]},
              {"method": "clearRect", "data": [40, 40, 60, 40]}]}
            """;

    public static void main(String[] args) {
        Context context = RuntimeEnvironment.getApplication();
        context.startActivity(new Intent(context, Page.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    static ComponentJson json(String text) {
        try {
            return ComponentJson.wrap(new JSONObject(text));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The page: renders the tree as the engine does. */
    public static class Page extends Activity {

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(android.R.style.Theme_Material_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            final AppContext app = new AppContext(this, new EventEmitter.Listener() {
                @Override
                public void onEvent(String id, String name, Map<String, Object> data) {
                    System.out.println(id + "." + name + " -> " + new JSONObject(data));
                }
            });
            final ComponentRegistry registry = app.getComponentRegistry();
            registry.register(new CheckBoxManager(app));
            registry.register(new CheckBoxGroupManager(app));
            registry.register(new CanvasManager(app));

            ListCell cell = new ListCell(this);
            for (ComponentJson node : json(PAGE).getList("children", ComponentJson.class)) {
                View view = ComponentFactory.buildTree(app, cell, node);
                ComponentFactory.bindData(app, view, json(DATA), 0);
                cell.addView(view);
            }
            setContentView(cell);

            final View board = app.findView("board");
            board.post(new Runnable() {
                @Override
                public void run() {
                    registry.find("canvas").invokeMethod(board, "draw", json(DRAWING), null);
                }
            });
        }
    }
}
