// Stand-in for the villager mod's relationship states.
package net.priridex.mca.entity.ai.relationship;

public enum RelationshipState { SINGLE, ENGAGED, MARRIED_TO_PLAYER, MARRIED_TO_VILLAGER, WIDOW }
