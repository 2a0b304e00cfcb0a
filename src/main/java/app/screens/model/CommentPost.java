/*
 * Wraps one HTML string so commentary lists can hold posts as objects.
 */
package app.screens.model;

/**
 * One HTML text item of a commentary post, held as given, with no checks or trimming.
 */
public class CommentPost {
    public String html;

    public CommentPost(String html) {
        this.html = html;
    }
}
