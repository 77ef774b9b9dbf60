package gametask;

/** One step of the game's start-up; it calls its chain's next() when it is done. */
public interface GameTask {

    void execute(Chain chain);

    interface Chain {
        void next();
    }
}
