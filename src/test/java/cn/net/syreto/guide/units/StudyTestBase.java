package cn.net.syreto.guide.units;

import android.app.Activity;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;
import cn.net.syreto.guide.units.exer_doexercise.ExerTestBase;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerGroupBean;
import cn.net.syreto.guide.units.exer_doexercise.model.ExerQuestionsBean;
import cn.net.syreto.guide.units.exer_doexercise.page.ExerDoexerciseActivity;

import com.alibaba.fastjson.JSON;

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
}
