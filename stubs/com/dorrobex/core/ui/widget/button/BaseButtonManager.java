/*
 * Stand-in for the app engine's BaseButtonManager (com.dorrobex.core.ui.widget.button): the base of button
 * components: a button is made by createButton and gets the default attributes of createDefaultProps.
 */
package com.dorrobex.core.ui.widget.button;

import android.widget.Button;

import com.dorrobex.engine.AppContext;
import com.dorrobex.engine.ComponentJson;
import com.dorrobex.ui.AbstractViewComponent;

public abstract class BaseButtonManager extends AbstractViewComponent<Button> {

    public BaseButtonManager(AppContext app) {
        super(app);
    }

    public abstract Button createButton(ComponentJson param);

    @Override
    public Button createView(ComponentJson param) {
        return createButton(param);
    }

    public ComponentJson createDefaultProps() {
        return null;
    }

    @Override
    public ComponentJson getDefaultAttributes() {
        return createDefaultProps();
    }
}
