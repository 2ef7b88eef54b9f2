package game;

/**
 * The score table of the records, opened at one rank, with or without a name to enter there.
 */
final class ScoreScreen
{
    final Records records;
    boolean naming;
    int rank;
    boolean opened;

    ScoreScreen(final Records records) {
        this.records = records;
    }

    final void load(final boolean naming, final int rank) {
        this.naming = naming;
        this.rank = rank;
    }

    final void open() {
        this.opened = true;
    }
}
