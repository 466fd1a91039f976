// Stand-in for Minecraft's TextureSheetParticle (with SingleQuadParticle's size): a particle drawn
// as one sprite of its sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public abstract class TextureSheetParticle extends Particle {
	protected float f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F; // quadSize
	protected TextureAtlasSprite f_108321_; // sprite

	protected TextureSheetParticle(ClientLevel level, double x, double y, double z) { super(level, x, y, z); }

	protected void m_108337_(TextureAtlasSprite sprite) { f_108321_ = sprite; } // setSprite

	public void m_108335_(SpriteSet sprites) { m_108337_(sprites.m_213979_(f_107223_)); } // pickSprite

	/** setSpriteFromAge: the sprite for this point of its life. */
	public void m_108339_(SpriteSet sprites) {
		if (!f_107220_)
			m_108337_(sprites.m_5819_(f_107224_, f_107225_));
	}

	public TextureAtlasSprite sprite() { return f_108321_; }
}
