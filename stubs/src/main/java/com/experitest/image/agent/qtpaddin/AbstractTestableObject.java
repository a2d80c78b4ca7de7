// Stand-in for the maker's UFT add-in: the base of the objects UFT tests; its properties identify it.
package com.experitest.image.agent.qtpaddin;

public abstract class AbstractTestableObject {

    /** One identifying property of a test object of the named test class. */
    public static class Property {
        public final String name;
        public final Object value;
        public final String testClassName;

        public Property(String name, Object value, String testClassName) {
            this.name = name;
            this.value = value;
            this.testClassName = testClassName;
        }

        @Override
        public String toString() {
            return testClassName + "." + name + "=" + value;
        }
    }
}
