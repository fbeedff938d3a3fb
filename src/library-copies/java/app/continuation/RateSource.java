/*
 * Only defaultState has a body: it ignores both arguments and returns a new ScoreState built from
 * ScoreState.DEFAULT.
 */
package app.continuation;

import score.ScoreState;
import coroutines.Continuation2;

public interface RateSource {

    long computeRate(int time, long score);

    long scaleValue(long id, long level, int level2);

    Object fetchValue(long id, long totalScore, Continuation2 continuation);

    default Object defaultState(long id, Continuation2 completion) {
        ScoreState.Companion.getClass();
        return new ScoreState(ScoreState.DEFAULT);
    }
}
