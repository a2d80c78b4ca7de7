/*
 * Keeps a bounded history of values in a LinkedList and lets callers step through it as a ring.
 * next takes the front value and moves it to the back, and previous takes the back value and moves
 * it to the front.
 */
package talberen;

import java.util.LinkedList;

public class CircularList<T>
{
  private final LinkedList<T> list = new LinkedList<>();
  
  private final int MAX_SIZE;
  
  final JavaScriptConsoleDialog owner;
  
  public CircularList(JavaScriptConsoleDialog owner, int size) {
    this.owner = owner;
    this.MAX_SIZE = size;
  }
  
  public T previous()
  {
    // On an empty list removeLast throws NoSuchElementException, so check size first; next has the
    // same rule.
    T value = this.list.removeLast();
    this.list.addFirst(value);
    return value;
  }
  
  public int size() {
    return this.list.size();
  }
  
  public T next() {
    T value = this.list.removeFirst();
    this.list.addLast(value);
    return value;
  }
  
  // drops the oldest entry once the capacity is reached
  public void add(T value) {
    if (this.list.size() >= this.MAX_SIZE)
      this.list.removeFirst();
    this.list.addLast(value);
  }
}
