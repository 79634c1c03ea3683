// Stand-in for the game's registry entry; a reference is an entry looked up by its key.
package net.minecraft;

public interface class_6880<T> {
	record class_6883<T>(class_5321<T> key, T value) implements class_6880<T> {
		@Override
		public String toString() {
			return this.key.method_29177().toString();
		}
	}
}
