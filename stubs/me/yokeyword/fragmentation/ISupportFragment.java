// Stands in for Fragmentation's ISupportFragment (me.yokeyword.fragmentation, no androidx build served).
package me.yokeyword.fragmentation;

public interface ISupportFragment {
}
