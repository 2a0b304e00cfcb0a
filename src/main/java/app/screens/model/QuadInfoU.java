package app.screens.model;

/**
 * Constructor order is first, second, third, fourth, whatever the field order.
 */
public class QuadInfoU {
    public String second;
    public String first;
    public String third;
    public String fourth;

    public QuadInfoU(String first, String second, String third, String fourth) {
        this.second = second;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
    }
}
