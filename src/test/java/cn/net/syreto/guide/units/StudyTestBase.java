package cn.net.syreto.guide.units;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.pdu.utils.BaseUnitActivity;
import cn.net.syreto.guide.units.exer_doexercise.ExerTestBase;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;
import cn.net.syreto.guide.utils.JsonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.State;

/**
 * The study pages' tests (question sets, wrongs, favourites, notes, portfolio): a tourist, the
 * user's work sent as the exercise pages send it, lists read as they are laid out.
 */
public abstract class StudyTestBase extends ExerTestBase {

    /** Runs a request of the app and lets it settle (its pool patches merged); returns its answer. */
    protected String answer(String unitKey, String action, String params) {
        final String[] body = {null};
        new Api(unitKey, action, params, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                body[0] = result;
            }

            @Override
            public void onError(String message) {
                body[0] = message;
            }
        }).request();
        settle();
        return body[0];
    }

    /** Sends answers {qid:{answer,favorite,wstatus}} as an exercise report does. */
    protected void submit(String data) {
        answer("exer_doexercise", "submit_exercise", "{\"data\":" + data + "}");
    }

    /** Gives the user question sets (p.user.virtual_goods.question_set), on the server and in the pool. */
    protected void own(String nos) {
        State.set(serverUser().getJSONObject("p"), "virtual_goods.question_set", JSON.parse(nos));
        Pdu.dp.set("p.user.virtual_goods.question_set", nos);
    }

    /** Points the commands of u.<unitKey> that open the given units at the test unit test_a. */
    protected void stubUnits(String unitKey, String keys) {
        JSONObject u = server.state.data.getJSONObject("u");
        u.put(unitKey, JSON.parseObject(u.getJSONObject(unitKey).toJSONString()
                .replaceAll("\"unitKey\":\"(" + keys + ")\"", "\"unitKey\":\"test_a\"")));
    }

    /** A value of the constructParam of the page's unit. */
    protected static String param(Activity page, String key) {
        return JsonUtil.getJsonData(JsonUtil.toJSONObject(((BaseUnitActivity) page).unit.constructParam), key);
    }

    /** The questions an exercise page was given, in order. */
    protected static List<String> questions(Activity page) {
        List<String> ids = new ArrayList<>();
        for (ExerGroupBean g : ((ExerDoexerciseActivity) page).questionsData) {
            for (ExerQuestionsBean q : g.questionList) {
                ids.add(q.id);
            }
        }
        return ids;
    }

    /** Row i of a recycler list (an EasyRecyclerView or inside v), laid out. */
    protected static View row(View v, int i) {
        RecyclerView rv = find(v, RecyclerView.class);
        if (rv.getWidth() == 0) {
            // a list not laid out by a window (a popup's, a list header's)
            rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 720, rv.getMeasuredHeight());
        }
        rv.scrollToPosition(i);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row at a flat position of an expandable list (headers, groups, children of open groups), laid out. */
    protected static View flatRow(ExpandableListView list, int flatPos) {
        View v = list.getAdapter().getView(flatPos, null, list);
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        v.layout(0, 0, 720, v.getMeasuredHeight());
        return v;
    }
}
