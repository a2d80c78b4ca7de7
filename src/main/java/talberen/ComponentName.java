/*
 * Holds a package name and an activity name as a mutable pair, printed as "package/activity".
 * Equality and hash code accept null in either field and treat two nulls as equal. Ordering
 * compares the package name first and looks at the activity name only when the package names tie.
 */
package talberen;

public class ComponentName implements Comparable {

    private String packageName = null;

    private String activityName = null;

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName( String packageName ) {
        this.packageName = packageName;
    }

    public String getActivityName() {
        return this.activityName;
    }

    public void setActivityName( String activityName ) {
        this.activityName = activityName;
    }

    public String toString() {
        return this.packageName + "/" + this.activityName;
    }

    public boolean equals( Object o ) {
        if ( this == o )
            return true;
        if ( o == null || getClass() != o.getClass() )
            return false;

        ComponentName that = (ComponentName) o;

        if ( activityName != null ? !activityName.equals( that.activityName ) : that.activityName != null )
            return false;
        if ( packageName != null ? !packageName.equals( that.packageName ) : that.packageName != null )
            return false;

        return true;
    }

    public int hashCode() {
        // Uses the usual 31-multiplier combination with null counted as 0, so equal objects, nulls
        // included, get equal hashes.
        int result = packageName != null ? packageName.hashCode() : 0;
        result = 31 * result + ( activityName != null ? activityName.hashCode() : 0 );
        return result;
    }

    public int compareComponents( ComponentName other ) {
        // Unlike equals, this does not accept null: a null package or activity name on either side
        // throws NullPointerException. Example: "a/x" sorts before "a/y", and both sort before
        // "b/a".
        int result = getPackageName().compareTo( other.getPackageName() );
        if ( result == 0 ) {
            result = getActivityName().compareTo( other.getActivityName() );
        }
        return result;
    }

    public int compareTo( Object o ) {
        // The cast is unchecked, so an argument that is not a ComponentName throws
        // ClassCastException.
        return compareComponents( (ComponentName) o );
    }

}
