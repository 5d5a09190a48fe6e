// Stand-in for the scene runtime's particle component (no particles are used; only mapped).
package com.uwsoft.editor.renderer.components.particle;

import com.badlogic.ashley.core.Component;

public class ParticleComponent implements Component {
}
