/*
 * Builds a grid out of nested LinearLayouts. The table's background colour shows through one-pixel
 * gaps and draws the lines. The gaps come from a 1 px top and left padding, each row's bottom
 * margin and each cell's right margin. setData clears and rebuilds every row and cell on each
 * call.
 */
package cn.net.syreto.guide.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;

import java.util.List;

/**
 * A table of text cells with thin lines between them; the first row is the header.
 */
public class TableView extends LinearLayout {

    public TableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Shows the rows (the header first), each cell as wide as the others of its row. */
    public void setData(List<String[]> rows) {
        removeAllViews();
        setBackgroundColor(Style.gray4);
        setPadding(1, 1, 0, 0);
        for (int r = 0; r < rows.size(); r++) {
            LinearLayout row = new LinearLayout(getContext());
            LayoutParams rowParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            rowParams.bottomMargin = 1;
            // Each cell has width 0 and weight 1, so the cells of a row share its width equally
            // whatever their text. Rows may hold different numbers of cells.
            for (String text : rows.get(r)) {
                TextView cell = new TextView(getContext());
                cell.setText(text);
                cell.setGravity(Gravity.CENTER);
                cell.setPadding(0, 16, 0, 16);
                cell.setTextSize(SkbApp.style.fontsize(26, false));
                // Row 0 takes the header colours; every other row takes the body colours.
                cell.setTextColor(r == 0 ? Style.gray1 : Style.gray2);
                cell.setBackgroundColor(r == 0 ? Style.gray6 : Style.white1);
                LayoutParams cellParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
                cellParams.rightMargin = 1;
                row.addView(cell, cellParams);
            }
            addView(row, rowParams);
        }
    }
}
