/*
 * path and levels move in step: levels[0] is the whole table and levels[i+1] is the value under
 * path[i], so levels always holds one more entry than path, and the list shows its last entry.
 * pick pushes onto both lists, up pops both, and show rebuilds the adapter and the heading from
 * that state. The table is read once per dialog, in the constructor.
 */
package cn.net.syreto.guide.units.user_address.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.syreto.guide.R;
import cn.net.syreto.guide.SkbApp;
import cn.net.syreto.guide.pdu.utils.Style;
import cn.net.syreto.guide.utils.DensityUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Area picker of the address edit page: province, city, county (and street where the region
 * table has one), one list after the other, from res/raw/user_address_regions.json (a name maps
 * to its sub-areas, an array holds the last level). The title, then the path picked so far, heads
 * the list; a tap on the path goes one level up. The last pick hands the whole path to the listener.
 */
public class AddressSelector extends Dialog {
    private final OnAddressSelectedListener listener;
    private final String title;
    /**
     * The names picked so far, at most four.
     */
    private final List<String> path = new ArrayList<>();
    /**
     * Entries are a JSONObject or a JSONArray; show lists nothing for any other kind.
     */
    private final List<Object> levels = new ArrayList<>();
    private final TextView tvPath;
    private final ArrayAdapter<String> adapter;

    public AddressSelector(Context context, String title, OnAddressSelectedListener listener) {
        super(context, R.style.bottom_dialog);
        this.title = title;
        this.listener = listener;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Style.white1);
        int pad = DensityUtil.dp2px(context, 12);
        tvPath = new TextView(context);
        tvPath.setPadding(pad, pad, pad, pad);
        tvPath.setTextColor(Style.themeA1);
        tvPath.setTextSize(SkbApp.style.fontsize(30, false));
        tvPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                up();
            }
        });
        root.addView(tvPath, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView list = new ListView(context);
        // The adapter gets its own mutable list so that show can clear and refill it.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(adapter.getItem(position));
            }
        });
        // A fixed height in dp, so the sheet's height does not change with the number of names at
        // each level.
        root.addView(list, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 320));
        setContentView(root);
        // Docks the sheet at the bottom across the full width when a window is present.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The full table is level 0, and up() never pops it because it stops once path is empty.
        levels.add(regions(context));
        show(levels.get(0));
    }

    private static JSONObject regions(Context context) {
        // try-with-resources closes the raw stream even when a read throws.
        try (InputStream in = context.getResources().openRawResource(R.raw.user_address_regions)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Copies the file in 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            // OrderedField keeps the keys in file order, so each list shows areas in the table's
            // order rather than hash order.
            return JSON.parseObject(out.toString("UTF-8"), Feature.OrderedField);
        } catch (IOException e) {
            // A read failure yields an empty table, so the dialog opens with an empty list.
            return new JSONObject();
        }
    }

    private void pick(String name) {
        Object level = levels.get(levels.size() - 1);
        path.add(name);
        // A name picked from an array level has no sub-areas, so next is null and the pick
        // completes.
        Object next = level instanceof JSONObject ? ((JSONObject) level).get(name) : null;
        // An empty object or array counts as no further level; e.g. a city mapping to {} completes
        // after the city is picked.
        boolean more = next instanceof JSONObject ? !((JSONObject) next).isEmpty()
                : next instanceof JSONArray && !((JSONArray) next).isEmpty();
        // The cap stops after the street even if the table nests deeper: after province, city,
        // county and street, path.size() is 4 and the pick completes.
        if (more && path.size() < 4) {
            levels.add(next);
            show(next);
            return;
        }
        dismiss();
        // Levels not reached are passed as ""; e.g. a three-name path gives street "".
        listener.onAddressSelected(at(0), at(1), at(2), at(3));
    }

    private void up() {
        // At the top level there is nothing to pop.
        if (path.isEmpty()) {
            return;
        }
        path.remove(path.size() - 1);
        levels.remove(levels.size() - 1);
        // After the pop, levels is still one longer than path, so its last entry is the parent
        // list.
        show(levels.get(levels.size() - 1));
    }

    private String at(int i) {
        return i < path.size() ? path.get(i) : "";
    }

    private void show(Object level) {
        List<String> names = new ArrayList<>();
        if (level instanceof JSONObject) {
            // An object's keys become the names, and an array's elements are turned into names
            // with String.valueOf.
            names.addAll(((JSONObject) level).keySet());
        } else if (level instanceof JSONArray) {
            for (Object o : (JSONArray) level) {
                names.add(String.valueOf(o));
            }
        }
        adapter.clear();
        adapter.addAll(names);
        // Example: path [A, B] shows "A > B"; with nothing picked, the title shows instead.
        tvPath.setText(path.isEmpty() ? title : TextUtils.join(" > ", path));
    }
}
