/*
 * Holds seven ComposableLambda instances built in one static initializer when the class loads. One
 * wraps a ButtonContentLambda value, one wraps the PagerPageLambda instance, and five wrap
 * GameScreenContent card values. Each is created with false and its own fixed int key, and every
 * reader shares that one object per field.
 */
package app.profile;

import composable.ComposableLambda;

public abstract class StatusFlags {

    public static final ComposableLambda flagA;
    public static final ComposableLambda flagB;
    public static final ComposableLambda flagC;
    public static final ComposableLambda flagD;
    public static final ComposableLambda flagE;
    public static final ComposableLambda flagF;
    public static final ComposableLambda flagG;

    static {
        // Each field is final and assigned only in this block, so it cannot be replaced later.
        ButtonContentLambda backIconPadded40 = ButtonContentLambda.backIconPadded40;
        flagA = new ComposableLambda(false, -1430803526, backIconPadded40);
        PagerPageLambda instance = PagerPageLambda.instance;
        flagB = new ComposableLambda(false, 544672957, instance);
        // The five card wrappers follow the same pattern; adding a card means declaring a new
        // final field and assigning it in this block.
        GameScreenContent memoryMatchCard = GameScreenContent.MemoryMatchCard;
        flagC = new ComposableLambda(false, -1013506815, memoryMatchCard);
        GameScreenContent colourPaintCard = GameScreenContent.ColourPaintCard;
        flagD = new ComposableLambda(false, 1704073391, colourPaintCard);
        GameScreenContent sequenceMemoryCard = GameScreenContent.SequenceMemoryCard;
        flagE = new ComposableLambda(false, -317811371, sequenceMemoryCard);
        GameScreenContent ascendingOrderCard = GameScreenContent.AscendingOrderCard;
        flagF = new ComposableLambda(false, 314475145, ascendingOrderCard);
        GameScreenContent copycatCard = GameScreenContent.CopycatCard;
        flagG = new ComposableLambda(false, 110483710, copycatCard);
    }
}
