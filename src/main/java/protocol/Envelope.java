/*
 * Plain mutable holder for a message's name and type strings, with no behavior.
 */
package protocol;

public class Envelope {

    public String name;
    public String type;

}
