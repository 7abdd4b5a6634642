package screen

/**
 * What the graph hands TheActivity for its screens besides the view-model factory; it carries
 * nothing the screens read yet.
 */
class ScreenDependency
