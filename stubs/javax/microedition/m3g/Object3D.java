/*
 * Stand-in for JSR-184 (M3G) Object3D, written for this game: user IDs, find and duplicate.
 */
package javax.microedition.m3g;

public abstract class Object3D implements Cloneable {
    int userID;

    public Object3D find(int userID) {
        if (this.userID == userID) {
            return this;
        }
        Object3D[] references = references();
        for (int i = 0; i < references.length; i++) {
            Object3D found = references[i] == null ? null : references[i].find(userID);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public Object3D duplicate() {
        try {
            Object3D copy = (Object3D) clone();
            copy.copyFields();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException();
        }
    }

    /** The objects this one refers to, searched by find. */
    Object3D[] references() {
        // Only groups list references here, though M3G's find reaches every referenced object.
        return new Object3D[0];
    }

    /** Makes a fresh clone own copies of what duplicate must not share. */
    void copyFields() {
    }
}
