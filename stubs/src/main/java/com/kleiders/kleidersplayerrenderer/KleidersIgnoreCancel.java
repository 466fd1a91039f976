// Stand-in for the Kleiders player-renderer API's KleidersIgnoreCancel: marks renderers the mod's
// render-event handlers must leave alone.
package com.kleiders.kleidersplayerrenderer;

public interface KleidersIgnoreCancel {
}
