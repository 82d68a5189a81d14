/*
 * One titled group of questions, holding the question list, a count of correct answers and a
 * QuestionBean of answer state per question.
 */
package cn.net.syreto.guide.units.exer_doexercise.model;

import java.util.List;

public class ExerGroupBean {
    public String groupTitle;
    public int answerCorrectNum;
    public List<ExerQuestionsBean> questionList;

    public List<QuestionBean> questionListInfo;

    public static class QuestionBean {
        public int answerStatusCode;
        public float answerScore;
        /**
         * startIndex defaults to 0 and answerSelect to an empty string, so neither starts null.
         */
        public int startIndex = 0;
        public int groupQuestionIndex;
        public String answerSelect = "";
    }
}
