/*
 * Three empty static nested classes with no fields; an instance carries only its type, which tells
 * the three apart.
 */
package com.welvitix.oes.bean;

public class PicknoteEvent {
    public static class EventSubmitInput {

        public EventSubmitInput() {
        }}
    public static class EventSubmitMoveOut {

        public EventSubmitMoveOut() {
        }}
    public static class EventRefreshList {

        public EventRefreshList() {
        }}

}
