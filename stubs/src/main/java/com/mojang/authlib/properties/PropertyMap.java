// Stand-in for authlib's PropertyMap: property name to the properties of that name.
package com.mojang.authlib.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Get stores an empty list for unknown names; isEmpty ignores such lists.
 */
public class PropertyMap {
	private final Map<String, List<Property>> map = new LinkedHashMap<>();

	public Collection<Property> get(String name) { return map.computeIfAbsent(name, k -> new ArrayList<>()); }

	public boolean put(String name, Property property) { return get(name).add(property); }

	public Collection<Property> removeAll(String name) {
		List<Property> old = map.remove(name);
		return old == null ? List.of() : old;
	}

	public boolean isEmpty() { return map.values().stream().allMatch(List::isEmpty); }
}
