/*
 * Orders commons-cli Options by the Integer stored in the map under each option's short name. Ties
 * give 1, never 0.
 */
package talberen;

import java.util.Comparator;
import java.util.Map;

import org.apache.commons.cli.Option;

final class OptionOrderComparator implements Comparator {
  final Map map;

  OptionOrderComparator(final Map map) {
    this.map = map;
  }

  public int compareOptions(Option opt1, Option opt2) {
      // A short name missing from the map yields null, and the intValue call then throws.
      return ((Integer) this.map.get(opt1.getOpt()))
          .intValue() < ((Integer) this.map.get(opt2.getOpt()))
          .intValue() ? -1 : 1;
  }

  @Override
  public int compare(Object o1, Object o2) {
      return this.compareOptions((Option) o1, (Option) o2);
  }
}
