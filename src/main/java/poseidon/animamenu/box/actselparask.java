package poseidon.animamenu.box;

/** A module of the full app that no code here uses beyond its module field. */
public class actselparask {
}
