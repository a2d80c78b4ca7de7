/*
 * Orders commons-cli Options by the Integer each option's short name maps to in the given map. The
 * comparison never returns 0: equal indexes give 1.
 */
package talberen;

import java.util.Comparator;
import java.util.Map;

import org.apache.commons.cli.Option;

final class OptionIndexComparator implements Comparator {
  final Map map;

  OptionIndexComparator(final Map map) {
    this.map = map;
  }

  public int compareOptions(Option opt1, Option opt2) {
      // Every option's short name must be a key in the map, or unboxing the null lookup result
      // throws.
      return ((Integer) this.map.get(opt1.getOpt()))
          .intValue() < ((Integer) this.map.get(opt2.getOpt()))
          .intValue() ? -1 : 1;
  }

  @Override
  public int compare(Object o1, Object o2) {
      return this.compareOptions((Option) o1, (Option) o2);
  }
}
