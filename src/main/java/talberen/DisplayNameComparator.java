/*
 * Orders agent descriptors by display name with String.compareTo, which is case-sensitive. The raw
 * compare casts both arguments, so any other type throws ClassCastException.
 */
package talberen;

import com.experitest.image.agent.AgentDescriptor;

import java.util.Comparator;

final class DisplayNameComparator
  implements Comparator
{
  public int compareByDisplayName(AgentDescriptor o1, AgentDescriptor o2)
  {
    return o1.getDisplayName().compareTo(o2.getDisplayName());
  }
  
  public int compare(Object first, Object second)
  {
    return compareByDisplayName((AgentDescriptor)first, (AgentDescriptor)second);
  }
}
