// Stand-in for the villager mod's age states.
package net.priridex.mca.entity.ai.relationship;

public enum AgeState { CHILD, ADULT }
