package app.ads;

public final class NoOpAdListener implements c.c.b.b.a.c0.b_2.c_2 {
    public static final NoOpAdListener instance = new NoOpAdListener();
}
