/*
 * Contract for content that exposes its labelled details as a map.
 */
package com.evdalio.mtsmobile.content;

import java.util.Map;

public interface Playable {

    Map<String, Object> getInformacoes();

}
