/*
 * Declares an empty public class with no members or behaviour.
 */
package data.model;

public class ReservedB {
}
