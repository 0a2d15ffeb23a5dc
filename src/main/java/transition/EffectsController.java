package transition;

/** Controls the effects of a view transition. */
public class EffectsController {
}
