// Stand-in for ButterKnife's Unbinder (no methods needed here).
package butterknife;

public interface Unbinder {
}
