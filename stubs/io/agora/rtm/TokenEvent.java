// Stands in for io.agora.rtm.TokenEvent (Agora RTM SDK). The stand-in client has no server that could
// send one.
package io.agora.rtm;

public class TokenEvent {
}
